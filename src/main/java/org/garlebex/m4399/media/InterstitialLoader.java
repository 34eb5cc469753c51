/*
 * Wraps AdUnionInterstitial for the interstitial slot ID in Constants. init builds the SDK object
 * with this instance as its listener, and load asks it to show an ad. Each callback only logs.
 */
package org.garlebex.m4399.media;

import android.app.Activity;
import android.util.Log;

import com.elvatix.adunion.AdUnionInterstitial;
import com.elvatix.adunion.listener.OnAuInterstitialAdListener;

public class InterstitialLoader implements OnAuInterstitialAdListener {

    private AdUnionInterstitial adUnionInterstitial;

    public void init(Activity activity) {
        Log.d(M4399MediaManager.MEDIA_LOADER_TAG, "InterstitialLoader calling init, INTERSTITIAL_POS_ID=" + Constants.INTERSTITIAL_POS_ID);
        adUnionInterstitial = new AdUnionInterstitial(activity, Constants.INTERSTITIAL_POS_ID, this);
    }

    /**
     * Calls show directly, so init must have run first; otherwise adUnionInterstitial is still
     * null.
     */
    public void load() {
        Log.d(M4399MediaManager.MEDIA_LOADER_TAG, "InterstitialLoader calling load");
        adUnionInterstitial.show();
    }

    @Override
    public void onInterstitialClicked() {
        Log.d(M4399MediaManager.MEDIA_LOADER_TAG, "InterstitialLoader -> onInterstitialClicked");
    }

    @Override
    public void onInterstitialClosed() {
        Log.d(M4399MediaManager.MEDIA_LOADER_TAG, "InterstitialLoader -> onBannerClosed");
    }

    @Override
    public void onInterstitialLoadFailed(String message) {
        Log.e(M4399MediaManager.MEDIA_LOADER_TAG, "InterstitialLoader -> onInterstitialLoadFailed: " + message);
    }

    @Override
    public void onInterstitialLoaded() {
        Log.d(M4399MediaManager.MEDIA_LOADER_TAG, "InterstitialLoader -> onInterstitialLoaded");
    }
}
