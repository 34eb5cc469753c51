package com.elvatix.adunion;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;

import com.elvatix.adunion.listener.OnAuVideoAdListener;

/**
 * Stand-in for the ad SDK's rewarded video (an ad service, not rebuilt here; see README): a purple
 * placeholder dialog, whose dismissal grants the reward.
 */
public class AdUnionVideo {
    private static final String TAG = "AdUnionVideo";

    private final Activity activity;
    private final String posId;
    private final OnAuVideoAdListener listener;

    public AdUnionVideo(Activity activity, String posId, OnAuVideoAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void show() {
        Log.d(TAG, "show, posId=" + posId);
        listener.onVideoAdLoaded();
        Placeholder.showDialog(activity, "Video", posId, 0xFF6A1B9A, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onVideoAdComplete();
                listener.onVideoAdClosed();
            }
        });
    }
}
