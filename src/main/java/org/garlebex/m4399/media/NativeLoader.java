/*
 * Gives the ad SDK's native ad a place on screen. init adds a new wrapper FrameLayout to the
 * caller's container and creates the ad object with this class as its listener. A load call
 * records the placement mode and asks for an ad. onNativeAdLoaded then sizes the arriving view and
 * adds it on the UI thread, and hide or the closed callback removes it. isBanner and isBannerTop
 * carry the mode from the load calls to the callback, and adView holds the view that hide will
 * remove.
 */
package org.garlebex.m4399.media;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elvatix.adunion.AdUnionNative;
import com.elvatix.adunion.listener.OnAuNativeAdListener;

/**
 * Shows the ad SDK's native ad inside its own FrameLayout, either centred (loadInter) or as a
 * banner at the top or bottom (loadBanner). An init must run before any load.
 */
public class NativeLoader implements OnAuNativeAdListener {

    /**
     * Set only by an init that passes its null check. hide and onNativeAdLoaded post their view
     * changes through it, so both need such an init first.
     */
    private Activity nativeHost;
    /**
     * The view last handed over by the SDK, or null after hide. It is the view that hide removes.
     */
    private View adView;
    /**
     * Created fresh on every init, so a second init adds another wrapper to the container instead
     * of reusing the first.
     */
    private FrameLayout nativeContainer;

    /**
     * Null until init succeeds. Both load methods call it directly, so they need a successful init
     * first.
     */
    private AdUnionNative adUnionNative;

    /**
     * Read only when an ad arrives, so the latest load call decides the placement.
     */
    private boolean isBanner = false;
    /**
     * Kept between calls, so loadBanner() without an argument reuses the last side given. The
     * first side is top.
     */
    private boolean isBannerTop = true;

    /**
     * Differs from initInter only in its log line. Both give the same wrapper and ad object.
     */
    public void initBanner(Activity activity, FrameLayout container) {
        Log.d(M4399MediaManager.MEDIA_LOADER_TAG, "NativeLoader -> initBanner");
        init(activity, container);
    }

    public void initInter(Activity activity, FrameLayout container) {
        Log.d(M4399MediaManager.MEDIA_LOADER_TAG, "NativeLoader -> initInter");
        init(activity, container);
    }

    private void init(Activity activity, FrameLayout container) {
        // On null input nothing is set, and the loader stays without host, wrapper or ad object.
        if (activity == null || container == null) {
            Log.e(M4399MediaManager.MEDIA_LOADER_TAG, "NativeLoader init error: activity or layout is null!");
            return;
        }
        this.nativeHost = activity;
        // The wrapper starts wrap-content and centred. onNativeAdLoaded later replaces its layout
        // params with the ad's own.
        this.nativeContainer = new FrameLayout(nativeHost);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        container.addView(nativeContainer, lp);
        // Passing this makes the SDK deliver load results to the listener methods below.
        adUnionNative = new AdUnionNative(activity, Constants.NATIVE_POS_ID, this);
    }

    /**
     * Does nothing while no ad is shown.
     */
    public void hide() {
        Log.d(M4399MediaManager.MEDIA_LOADER_TAG, "NativeLoader -> hide()");
        // The view is copied and the field cleared at once, so a second hide, or the closed
        // callback after hide, finds null. The removal itself waits for the UI thread.
        final View view = adView;
        if (view != null) {
            adView = null;
            nativeHost.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    nativeContainer.removeView(view);
                }
            });
        }
    }

    public void loadBanner() {
        Log.d(M4399MediaManager.MEDIA_LOADER_TAG, "NativeLoader -> loadBanner, NATIVE_POS_ID=" + Constants.NATIVE_POS_ID);
        isBanner = true;
        adUnionNative.load();
    }

    public void loadBanner(boolean isBannerTop) {
        Log.d(M4399MediaManager.MEDIA_LOADER_TAG, "NativeLoader -> loadBanner(" + isBannerTop + ")");
        // Stored before loadBanner runs, so the callback sees the new side.
        this.isBannerTop = isBannerTop;
        loadBanner();
    }

    public void loadInter() {
        Log.d(M4399MediaManager.MEDIA_LOADER_TAG, "NativeLoader -> loadInter, NATIVE_POS_ID=" + Constants.NATIVE_POS_ID);
        isBanner = false;
        adUnionNative.load();
    }

    @Override
    public void onNativeAdClicked() {
        Log.d(M4399MediaManager.MEDIA_LOADER_TAG, "NativeLoader -> onNativeAdClicked");
    }

    @Override
    public void onNativeAdClosed() {
        Log.d(M4399MediaManager.MEDIA_LOADER_TAG, "NativeLoader -> onNativeAdClosed");
        // A close from the SDK takes the same path as a hide called by the game.
        hide();
    }

    @Override
    public void onNativeAdFailed(String message) {
        Log.e(M4399MediaManager.MEDIA_LOADER_TAG, "NativeLoader -> onNativeAdFailed: " + message);
    }

    @Override
    public void onNativeAdLoaded(final View view) {
        Log.d(M4399MediaManager.MEDIA_LOADER_TAG, "NativeLoader -> onNativeAdLoaded, banner=" + isBanner + ", top=" + isBannerTop);
        final FrameLayout.LayoutParams layoutParams;
        if (isBanner) {
            // The size comes from BannerLoader's dp values converted by dip2px.
            // M4399MediaManagerTest checks it against 360 x 54 dp.
            layoutParams = new FrameLayout.LayoutParams(BannerLoader.dip2px(nativeHost, BannerLoader.bannerWidth),
                    BannerLoader.dip2px(nativeHost, BannerLoader.bannerHeight));
            // For example, isBannerTop = false gives CENTER_HORIZONTAL | BOTTOM, which puts the
            // banner at the bottom middle.
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | (isBannerTop ? Gravity.TOP : Gravity.BOTTOM);
        } else {
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
        }
        adView = view;
        // The automatic-ad timer loads from its own thread, so every view change runs on the UI
        // thread.
        nativeHost.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The same view object can be handed over again, and addView throws for a child
                // that still has a parent, so the view is detached first.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                // The wrapper takes the same params as the ad, so the whole wrapper moves to the
                // chosen place and size within the caller's container.
                nativeContainer.setLayoutParams(layoutParams);
                nativeContainer.addView(view, layoutParams);
            }
        });
    }
}
