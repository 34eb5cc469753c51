package com.elvatix.adunion.listener;

import android.view.View;

/** Stand-in for the ad SDK's native ad listener (an ad service, not rebuilt here; see README). */
public interface OnAuNativeAdListener {
    void onNativeAdClicked();

    void onNativeAdClosed();

    void onNativeAdFailed(String message);

    void onNativeAdLoaded(View view);
}
