package com.elvatix.adunion;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.elvatix.adunion.listener.OnAuNativeAdListener;

/**
 * Stand-in for the ad SDK's native ad (an ad service, not rebuilt here; see README). Every load
 * hands the same amber placeholder view to the listener.
 */
public class AdUnionNative {
    private static final String TAG = "AdUnionNative";

    private final String posId;
    private final OnAuNativeAdListener listener;
    private final View view;

    public AdUnionNative(Activity activity, String posId, OnAuNativeAdListener listener) {
        this.posId = posId;
        this.listener = listener;
        this.view = Placeholder.view(activity, "Native", posId, 0xFFFFB300, 0xFF000000);
    }

    public void load() {
        Log.d(TAG, "load, posId=" + posId);
        listener.onNativeAdLoaded(view);
    }
}
