/*
 * Holds process-wide static state for the ad SDK. The setters store an application context and an
 * app ID, and the getters read them back. getPackageName returns an empty string until a context
 * has been stored.
 */
package com.elvatix.adunion.core;

import android.content.Context;

public class AppInfo {
    private static Context applicationContext;
    private static String appId;

    public static String getAppId() {
        return appId;
    }
    public static Context getApplicationContext() {
        return applicationContext;
    }
    public static String getPackageName() {
        return applicationContext == null ? "" : applicationContext.getPackageName();
    }
    public static String getSDKVersion() {
        return "1.1.6";
    }

    public static void initApplicationContext(Context context) {
        AppInfo.applicationContext = context;
    }

    public static void setAppId(String appId) {
        AppInfo.appId = appId;
    }
}
