/*
 * Holds the ad slot IDs; initLoader in M4399MediaManager skips any slot whose ID is empty or "0".
 */
package org.garlebex.m4399.media;

public class Constants {

    public static String APP_ID = "YOUR_APP_ID";
    public static String SPLASH_POS_ID = "0";
    public static String BANNER_POS_ID = "4412";
    public static String INTERSTITIAL_POS_ID = "4411";
    public static String NATIVE_POS_ID = "0";
    public static String REWARDED_VIDEO_POS_ID = "4413";

}
