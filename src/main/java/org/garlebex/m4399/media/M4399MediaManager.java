/*
 * Starts the AdUnion SDK, sets up one loader per configured ad slot, and passes show and hide
 * requests on to those loaders. initContext and initLoader(Activity, FrameLayout) may arrive in
 * either order, and the loaders are created by whichever completes second. Each show request sets
 * MEDIA_COUNT. A background thread started by countMedia reads and clears it, so the thread shows
 * an ad itself only after a whole period with no requests. isForeground turns the bridge's media
 * flag into a random yes or no.
 */
package org.garlebex.m4399.media;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.elvatix.adunion.AdUnionSDK;
import com.elvatix.adunion.listener.OnAuInitListener;

import java.util.Random;

import org.garlebex.sharp.ILBridge;
import org.garlebex.util.IOUtils;

public class M4399MediaManager {

    private static BannerLoader bannerLoader = new BannerLoader();
    private static InterstitialLoader interstitialLoader = new InterstitialLoader();
    private static VideoLoader videoLoader = new VideoLoader();
    /**
     * There are two separate NativeLoader instances: one for interstitial-style native ads and one
     * for native banners.
     */
    private static NativeLoader nativeInterLoader = new NativeLoader();
    private static NativeLoader nativeBannerLoader = new NativeLoader();

    public static final String MEDIA_LOADER_TAG = "M4399_MEDIA";

    public static Activity mediaHost;
    public static FrameLayout mediaContainer;

    /**
     * Set to 1 by load requests and by hideNativeBanner, and reset to 0 by the counting thread. It
     * is volatile so that thread sees writes made on callers' threads.
     */
    public static volatile int MEDIA_COUNT = 0;
    /**
     * Set once a counting thread has started, after which later countMedia calls return early.
     * With both slots configured, only the type 0 thread, started first by initLoader, runs.
     */
    private static boolean hasCount = false;
    /**
     * Set by the SDK success callback and read by initLoader(Activity, FrameLayout) to decide
     * whether loaders can be created yet.
     */
    private static boolean hasSDKInit = false;

    // Periodically shows an ad if none was requested since the last check
    private static void countMedia(final int type){
        Log.d(MEDIA_LOADER_TAG, "M4399MediaManager countMedia start");
        if(hasCount){
            Log.d(MEDIA_LOADER_TAG, "M4399MediaManager countMedia has counted");
            return;
        }
        // While the media flag is 0 no thread starts, and hasCount stays false, so a later call
        // can still start one.
        if (ILBridge.getMediaFlag() == 0){
            Log.d(MEDIA_LOADER_TAG, "M4399MediaManager countMedia returned: flag not set");
            return;
        }
        hasCount = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while(true){
                    try {
                        // 23020 * 10 = 230,200 ms, about 3.8 minutes between checks; an interrupt
                        // is printed and the check then runs early.
                        Thread.sleep(23020 * 10);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    // Zero means no counted request arrived during the wait. Type 0 then shows an
                    // interstitial and type 1 a native ad; any other type does nothing.
                    if(MEDIA_COUNT == 0){
                        Log.d(MEDIA_LOADER_TAG, "<>M4399MediaManager countMedia load");
                        if(type == 0) loadInter();
                        else if(type == 1) loadNative();
                    } else{
                        Log.d(MEDIA_LOADER_TAG, "<>M4399MediaManager countMedia no need");
                    }
                    // The reset also clears the 1 that loadInter or loadNative just set, so every
                    // period starts counting afresh.
                    MEDIA_COUNT = 0;
                }
            }
        }).start();

    }

    public static void hideBanner() {
        Log.d(MEDIA_LOADER_TAG, "M4399MediaManager calling hideBanner()");
        bannerLoader.hide();
    }

    public static void hideNativeBanner() {
        Log.d(MEDIA_LOADER_TAG, "M4399MediaManager calling hideNativeBanner()");
        // Hiding a native banner also counts as activity and postpones the next automatic ad.
        MEDIA_COUNT = 1;
        nativeBannerLoader.hide();
    }

    public static void initContext(Context context) {

        initController(context);

        // Loaders start from whichever runs second: this success callback or initLoader(Activity,
        // FrameLayout). The callback skips them while mediaHost is still null, and initLoader skips
        // them until this callback has run.
        AdUnionSDK.init(context, Constants.APP_ID, new OnAuInitListener() {
            @Override
            public void onFailed(String msg) {
                Log.e(MEDIA_LOADER_TAG, "initContext onFailed: " + msg);
            }

            @Override
            public void onSucceed() {
                Log.e(MEDIA_LOADER_TAG, "initContext onSucceed");
                hasSDKInit = true;
                if (mediaHost != null) {
                    initLoader();
                }
            }
        });
    }

    private static void initController(Context context) {
        Log.d(MEDIA_LOADER_TAG, "M4399MediaManager calling initController(Context)");
    }

    /**
     * A slot is set up only when its ID in Constants is neither empty nor "0"; with the values
     * shown, banner, interstitial and video are set up and native is skipped.
     */
    private static void initLoader() {

        // The success callback checks only mediaHost, so this also guards against a missing
        // container.
        if (mediaHost == null || mediaContainer == null) {
            Log.e(MEDIA_LOADER_TAG, "initLoader: Host | Container is NULL");
            return;
        }

        if (!IOUtils.isEmpty(Constants.BANNER_POS_ID) && !Constants.BANNER_POS_ID.equals("0")) {
            bannerLoader.init(mediaHost, mediaContainer);

        }

        if (!IOUtils.isEmpty(Constants.INTERSTITIAL_POS_ID) && !Constants.INTERSTITIAL_POS_ID.equals("0")) {
            interstitialLoader.init(mediaHost);
            countMedia(0);

        }

        if (!IOUtils.isEmpty(Constants.REWARDED_VIDEO_POS_ID) && !Constants.REWARDED_VIDEO_POS_ID.equals("0")) {
            videoLoader.init(mediaHost);
        }

        if (!IOUtils.isEmpty(Constants.NATIVE_POS_ID) && !Constants.NATIVE_POS_ID.equals("0")) {
            nativeInterLoader.initInter(mediaHost, mediaContainer);
            nativeBannerLoader.initBanner(mediaHost, mediaContainer);
            countMedia(1);
        }

    }

    public static void initLoader(Activity host, FrameLayout container) {
        Log.d(MEDIA_LOADER_TAG, "M4399MediaManager calling initLoader(Activity, FrameLayout)");
        mediaHost = host;
        mediaContainer = container;
        if (hasSDKInit) {
            initLoader();
        }
    }

    /**
     * The chance of true depends on the media flag: 3 gives 50%, 2 gives 30%, 1 gives 15%, and 0
     * or any other value never. nextInt(100) returns 0 to 99, so cmp 15 is true for 15 of the 100
     * values.
     */
    public static boolean isForeground() {
        Log.d(MEDIA_LOADER_TAG, "M4399MediaManager calling isForeground()");
        int cmp;
        switch (ILBridge.getMediaFlag()) {
            case 3:
                Log.d(MEDIA_LOADER_TAG, "M4399MediaManager -> isForeground | 3 ");
                cmp = 50;
                break;
            case 2:
                Log.d(MEDIA_LOADER_TAG, "M4399MediaManager -> isForeground | 2 ");
                cmp = 30;
                break;
            case 1:
                Log.d(MEDIA_LOADER_TAG, "M4399MediaManager -> isForeground | 1 ");
                cmp = 15;
                break;
            case 0:
                Log.d(MEDIA_LOADER_TAG, "M4399MediaManager -> isForeground | 0 ");
                cmp = 0;
                break;
            default:
                Log.d(MEDIA_LOADER_TAG, "M4399MediaManager -> isForeground | D : " + ILBridge.getMediaFlag());
                cmp = 0;
                break;
        }
        Log.d(MEDIA_LOADER_TAG, "M4399MediaManager -> isForeground(), cmp=" + cmp);
        return new Random().nextInt(100) < cmp;
    }

    public static void loadBanner() {
        Log.d(MEDIA_LOADER_TAG, "M4399MediaManager calling loadBanner()");
        bannerLoader.load();
    }

    /**
     * BannerLoader keeps the top or bottom choice for later plain loadBanner calls.
     */
    public static void loadBanner(boolean isTop) {
        Log.d(MEDIA_LOADER_TAG, "M4399MediaManager calling loadBanner(" + isTop + ")");
        bannerLoader.load(isTop);
    }

    /**
     * Setting MEDIA_COUNT marks activity, so the counting thread skips its next automatic ad; the
     * other native and video loads do the same.
     */
    public static void loadInter() {
        Log.d(MEDIA_LOADER_TAG, "M4399MediaManager calling loadInter()");
        MEDIA_COUNT = 1;
        interstitialLoader.load();
    }

    public static void loadNative() {
        Log.d(MEDIA_LOADER_TAG, "M4399MediaManager calling loadNative()");
        MEDIA_COUNT = 1;
        nativeInterLoader.loadInter();
    }

    public static void loadNativeBanner() {
        Log.d(MEDIA_LOADER_TAG, "M4399MediaManager calling loadNativeBanner()");
        MEDIA_COUNT = 1;
        nativeBannerLoader.loadBanner();
    }

    public static void loadNativeBanner(boolean isTop) {
        Log.d(MEDIA_LOADER_TAG, "M4399MediaManager calling loadNativeBanner(Z)");
        MEDIA_COUNT = 1;
        nativeBannerLoader.loadBanner(isTop);
    }

    public static void loadVideo() {
        Log.d(MEDIA_LOADER_TAG, "M4399MediaManager calling loadVideo()");
        MEDIA_COUNT = 1;
        videoLoader.load();
    }

}
