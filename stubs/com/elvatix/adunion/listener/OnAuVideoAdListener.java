package com.elvatix.adunion.listener;

/** Stand-in for the ad SDK's rewarded video listener (an ad service, not rebuilt here; see README). */
public interface OnAuVideoAdListener {
    void onVideoAdClicked();

    void onVideoAdClosed();

    /** The reward: the video was watched to its end. */
    void onVideoAdComplete();

    void onVideoAdFailed(String message);

    void onVideoAdLoaded();
}
