/*
 * Drives M4399MediaManager through the ad-SDK stubs under Robolectric. It checks the views added
 * to a container, the dialogs shown and the lines logged under the media tag. setUp clears the
 * manager's private init flag by reflection, drops mediaHost, sets the app id and every position
 * id, and zeroes the media flag, so no test sees state left by an earlier one. The position ids
 * decide which loaders add wrapper FrameLayouts to the container, and the tests rely on the order
 * of those wrappers.
 */
package org.garlebex.m4399.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.elvatix.adunion.core.AppInfo;

import java.lang.reflect.Field;

import org.garlebex.sharp.ILBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class M4399MediaManagerTest {
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() throws Exception {
        // hasSDKInit is private and static, so it is reset here to let each test start as if the
        // SDK had never been initialised.
        Field hasSDKInit = M4399MediaManager.class.getDeclaredField("hasSDKInit");
        hasSDKInit.setAccessible(true);
        hasSDKInit.set(null, false);
        M4399MediaManager.mediaHost = null;
        Constants.APP_ID = "app-7";
        Constants.BANNER_POS_ID = "4412";
        Constants.INTERSTITIAL_POS_ID = "4411";
        // A native id of "0" leaves out the native loaders. Most tests therefore find only the
        // banner wrapper, at index 0.
        Constants.NATIVE_POS_ID = "0";
        Constants.REWARDED_VIDEO_POS_ID = "4413";
        ILBridge.setMediaFlag(0);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    private static String logs() {
        StringBuilder all = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(M4399MediaManager.MEDIA_LOADER_TAG)) {
            all.append(item.msg).append('\n');
        }
        return all.toString();
    }

    /** The ad view inside the loader's own FrameLayout at the given place in the container. */
    private View adView(int loader) {
        // Expects a FrameLayout at that index. With the default ids, index 0 is the banner
        // wrapper; with a native id set, indexes 1 and 2 hold the centred and banner native
        // wrappers.
        FrameLayout own = (FrameLayout) container.getChildAt(loader);
        return own.getChildCount() == 0 ? null : own.getChildAt(0);
    }

    private void assertBanner(View view, int verticalGravity) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        // Both sizes go through the same dip2px that the loaders use, so the check holds at any
        // screen density.
        assertEquals(BannerLoader.dip2px(activity, 360), lp.width);
        assertEquals(BannerLoader.dip2px(activity, 54), lp.height);
        assertEquals(Gravity.CENTER_HORIZONTAL | verticalGravity, lp.gravity);
    }

    @Test
    public void initContextHandsAppIdToAppInfoAndFailsOnEmptyId() {
        // Called before initContext, initLoader adds nothing. Yet one child appears after
        // initContext, so the loader setup is expected to follow a successful SDK init.
        M4399MediaManager.initLoader(activity, container);
        assertEquals(0, container.getChildCount());
        M4399MediaManager.initContext(activity);
        assertEquals(1, container.getChildCount());
        assertEquals("app-7", AppInfo.getAppId());
        assertEquals(activity.getPackageName(), AppInfo.getPackageName());

        // An empty app id makes AdUnionSDK call onFailed, which the manager is expected to log.
        Constants.APP_ID = "";
        M4399MediaManager.initContext(activity);
        assertTrue(logs().contains("initContext onFailed"));
    }

    @Test
    public void bannerShowsAtTopOrBottomAndHides() {
        M4399MediaManager.initContext(activity);
        M4399MediaManager.initLoader(activity, container);
        M4399MediaManager.loadBanner(true);
        assertBanner(adView(0), Gravity.TOP);
        M4399MediaManager.loadBanner(false);
        assertBanner(adView(0), Gravity.BOTTOM);
        // Two banner loads still leave one ad view in the wrapper, because the same view is moved,
        // not added twice.
        assertEquals(1, ((FrameLayout) container.getChildAt(0)).getChildCount());

        M4399MediaManager.hideBanner();
        assertNull(adView(0));
    }

    @Test
    public void interstitialAndVideoShowDialogs() {
        M4399MediaManager.initContext(activity);
        M4399MediaManager.initLoader(activity, container);
        M4399MediaManager.loadInter();
        // The dialog is already shown here because Activity.runOnUiThread runs at once on the main
        // thread, where this test runs.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        M4399MediaManager.loadVideo();
        // The count is cumulative: the interstitial dialog still counts, and the video adds the
        // second.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void nativeShowsCentredThenAsBannerAndHides() {
        Constants.NATIVE_POS_ID = "4414";
        M4399MediaManager.initContext(activity);
        M4399MediaManager.initLoader(activity, container);
        M4399MediaManager.loadNative();
        // loadNative puts the native ad centred, in the wrapper at index 1.
        assertEquals(Gravity.CENTER, ((FrameLayout.LayoutParams) adView(1).getLayoutParams()).gravity);

        M4399MediaManager.loadNativeBanner(false);
        // The native banner lives in its own wrapper at index 2 and follows the same size rule as
        // the plain banner.
        assertBanner(adView(2), Gravity.BOTTOM);
        M4399MediaManager.loadNativeBanner(true);
        assertBanner(adView(2), Gravity.TOP);

        M4399MediaManager.hideNativeBanner();
        assertNull(adView(2));
        // A second hide finds no ad and must leave the centred native ad at index 1 in place.
        M4399MediaManager.hideNativeBanner();
        assertNotNull(adView(1));
    }

    @Test
    public void positionIdOfZeroOrEmptySkipsItsAdType() {
        Constants.BANNER_POS_ID = "0";
        Constants.INTERSTITIAL_POS_ID = "";
        Constants.REWARDED_VIDEO_POS_ID = "0";
        Constants.NATIVE_POS_ID = "";
        M4399MediaManager.initContext(activity);
        M4399MediaManager.initLoader(activity, container);
        // No children means that neither banner nor native wrappers were added.
        assertEquals(0, container.getChildCount());
        assertFalse(logs().contains("InterstitialLoader calling init"));
        assertFalse(logs().contains("VideoLoader calling init"));
    }

    /**
     * Calls isForeground draws times under the given flag and counts the true results.
     */
    private static int foregroundCount(int flag, int draws) {
        ILBridge.setMediaFlag(flag);
        int count = 0;
        for (int i = 0; i < draws; i++) {
            if (M4399MediaManager.isForeground()) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void isForegroundChanceFollowsMediaFlag() {
        // Flags 0 and 9 must never give true in 500 draws.
        assertEquals(0, foregroundCount(0, 500));
        assertEquals(0, foregroundCount(9, 500));
        int half = foregroundCount(3, 4000);
        // Flag 3 is expected to give true about half the time. 1800 to 2200 is 2000 ± 200, about
        // six standard deviations of a fair coin over 4000 draws, so a true half chance almost
        // never fails.
        assertTrue("3 gave " + half + " of 4000", half > 1800 && half < 2200);
    }
}
