/*
 * Shows a banner ad from AdUnionBanner inside a FrameLayout that init adds to a caller's
 * container. init must run before load, because it stores the host Activity and creates the
 * centred wrapper. load requests a banner with this object as listener. onBannerLoaded sizes the
 * view to bannerWidth by bannerHeight dp, pins it top or bottom according to the last
 * load(boolean) flag, and attaches it on the UI thread. hide detaches the current view, while
 * onBannerClosed only forgets it.
 */
package org.garlebex.m4399.media;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elvatix.adunion.AdUnionBanner;
import com.elvatix.adunion.listener.OnAuBannerAdListener;

public class BannerLoader implements OnAuBannerAdListener {
    /**
     * Sizes are in dp and are converted to pixels by dip2px when a banner is placed.
     */
    public static int bannerWidth = 360;
    public static int bannerHeight = 54;

    private Activity bannerHost;
    private View adView;
    private FrameLayout bannerContainer;

    private AdUnionBanner adUnionBanner;

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 54 dp at density 2.75 is 148.5,
     * plus 0.5 truncates to 149 px.
     */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Changed only by load(boolean); plain load keeps the last value, which starts as top.
     */
    private boolean isBannerTop = true;

    public BannerLoader() {
        adUnionBanner = new AdUnionBanner();
    }

    /**
     * Does nothing when no banner is attached. adView is cleared inside the UI-thread task, so it
     * stays set until that task runs.
     */
    public void hide() {
        Log.d(M4399MediaManager.MEDIA_LOADER_TAG, "BannerLoader -> hide()");
        if (adView != null) {
            bannerHost.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        bannerContainer.removeView(adView);
                        adView = null;
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public void init(Activity activity, FrameLayout container) {
        Log.d(M4399MediaManager.MEDIA_LOADER_TAG, "BannerLoader -> init");
        if (activity == null || container == null) {
            Log.e(M4399MediaManager.MEDIA_LOADER_TAG, "BannerLoader init error: activity or layout is null!");
            return;
        }
        this.bannerHost = activity;
        // Banners go into this separate wrapper rather than directly into container, so hide
        // removes only the banner and leaves the caller's other children alone.
        this.bannerContainer = new FrameLayout(bannerHost);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        container.addView(bannerContainer, lp);
    }

    public void load() {
        Log.d(M4399MediaManager.MEDIA_LOADER_TAG, "BannerLoader -> load, BANNER_POS_ID=" + Constants.BANNER_POS_ID);
        adUnionBanner.loadBanner(bannerHost, Constants.BANNER_POS_ID, this);
    }

    public void load(boolean isBannerTop) {
        Log.d(M4399MediaManager.MEDIA_LOADER_TAG, "BannerLoader -> load(" + isBannerTop + ")");
        this.isBannerTop = isBannerTop;
        load();
    }

    @Override
    public void onBannerClicked() {
        Log.d(M4399MediaManager.MEDIA_LOADER_TAG, "BannerLoader -> onBannerClicked");
    }

    @Override
    public void onBannerClosed() {
        Log.d(M4399MediaManager.MEDIA_LOADER_TAG, "BannerLoader -> onBannerClosed");
        adView = null;
    }

    @Override
    public void onBannerFailed(String message) {
        Log.e(M4399MediaManager.MEDIA_LOADER_TAG, "BannerLoader -> onBannerFailed: " + message);
    }

    @Override
    public void onBannerLoaded(final View view) {
        Log.d(M4399MediaManager.MEDIA_LOADER_TAG, "BannerLoader -> onBannerLoaded");
        // A View can have only one parent, and adding a view still attached elsewhere throws, so
        // it is detached first.
        if (view.getParent() != null) {
            Log.d(M4399MediaManager.MEDIA_LOADER_TAG, "BannerLoader -> onBannerLoaded, view.getParent() not null, remove first");
            ((ViewGroup)view.getParent()).removeView(view);
        }
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dip2px(bannerHost, bannerWidth), dip2px(bannerHost, bannerHeight));
        if (isBannerTop) {
            Log.d(M4399MediaManager.MEDIA_LOADER_TAG, "BannerLoader -> onBannerLoaded.top=" + isBannerTop);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        } else {
            Log.d(M4399MediaManager.MEDIA_LOADER_TAG, "BannerLoader -> onBannerLoaded.top=" + isBannerTop);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        }
        // adView is set at once, but the view is only attached later when the UI-thread task runs.
        adView = view;
        bannerHost.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The wrapper takes the same params, so within container it adopts the banner's
                // size and its top or bottom gravity.
                bannerContainer.setLayoutParams(layoutParams);
                bannerContainer.addView(view, layoutParams);

            }
        });
    }
}
