package com.elvatix.adunion;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.elvatix.adunion.listener.OnAuBannerAdListener;

/**
 * Stand-in for the ad SDK's banner (an ad service, not rebuilt here; see README). Every load hands
 * the same blue placeholder view to the listener.
 */
public class AdUnionBanner {
    private static final String TAG = "AdUnionBanner";

    private View view;

    public void loadBanner(Activity activity, String posId, OnAuBannerAdListener listener) {
        Log.d(TAG, "loadBanner, posId=" + posId);
        if (view == null) {
            view = Placeholder.view(activity, "Banner", posId, 0xFF1565C0, 0xFFFFFFFF);
        }
        listener.onBannerLoaded(view);
    }
}
