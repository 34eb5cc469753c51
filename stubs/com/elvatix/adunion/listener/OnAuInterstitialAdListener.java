package com.elvatix.adunion.listener;

/** Stand-in for the ad SDK's interstitial listener (an ad service, not rebuilt here; see README). */
public interface OnAuInterstitialAdListener {
    void onInterstitialClicked();

    void onInterstitialClosed();

    void onInterstitialLoadFailed(String message);

    void onInterstitialLoaded();
}
