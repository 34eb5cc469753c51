package com.elvatix.adunion;

import android.content.Context;
import android.util.Log;

import com.elvatix.adunion.core.AppInfo;
import com.elvatix.adunion.listener.OnAuInitListener;

/**
 * Stand-in for the ad SDK's entry point (an ad service, not rebuilt here; see README). It hands
 * the app id and the application context to AppInfo.
 */
public class AdUnionSDK {
    private static final String TAG = "AdUnionSDK";

    public static void init(Context context, String appId, OnAuInitListener listener) {
        Log.d(TAG, "init, appId=" + appId);
        if (appId == null || appId.isEmpty()) {
            listener.onFailed("app id is empty");
            return;
        }
        AppInfo.setAppId(appId);
        AppInfo.initApplicationContext(context.getApplicationContext());
        listener.onSucceed();
    }
}
