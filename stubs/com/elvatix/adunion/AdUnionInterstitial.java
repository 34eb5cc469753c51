/*
 * show reports loaded at once, before the dialog exists, and reports closed only when that dialog
 * is dismissed.
 */
package com.elvatix.adunion;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;

import com.elvatix.adunion.listener.OnAuInterstitialAdListener;

/**
 * Stand-in for the ad SDK's interstitial (an ad service, not rebuilt here; see README): a green
 * placeholder dialog.
 */
public class AdUnionInterstitial {
    private static final String TAG = "AdUnionInterstitial";

    private final Activity activity;
    private final String posId;
    private final OnAuInterstitialAdListener listener;

    public AdUnionInterstitial(Activity activity, String posId, OnAuInterstitialAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void show() {
        Log.d(TAG, "show, posId=" + posId);
        listener.onInterstitialLoaded();
        Placeholder.showDialog(activity, "Interstitial", posId, 0xFF2E7D32, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onInterstitialClosed();
            }
        });
    }
}
