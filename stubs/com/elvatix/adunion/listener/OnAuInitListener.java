package com.elvatix.adunion.listener;

/** Stand-in for the ad SDK's init listener (an ad service, not rebuilt here; see README). */
public interface OnAuInitListener {
    void onFailed(String msg);

    void onSucceed();
}
