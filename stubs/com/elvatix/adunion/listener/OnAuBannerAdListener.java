package com.elvatix.adunion.listener;

import android.view.View;

/** Stand-in for the ad SDK's banner listener (an ad service, not rebuilt here; see README). */
public interface OnAuBannerAdListener {
    void onBannerClicked();

    void onBannerClosed();

    void onBannerFailed(String message);

    void onBannerLoaded(View view);
}
