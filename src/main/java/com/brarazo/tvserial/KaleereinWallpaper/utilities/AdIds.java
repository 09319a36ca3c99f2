/*
 * Static ad unit ids; the fields are public and not final, so any code may read them or assign
 * other values while the app runs.
 */
package com.brarazo.tvserial.KaleereinWallpaper.utilities;

/**
 * Ad unit ids of the networks in the banner, native and interstitial chains. These are placeholders:
 * put the real ids of the app's ad accounts here.
 */
public class AdIds {
    public static String facebookNativeId = "YOUR_FACEBOOK_NATIVE_ID";
    public static String facebookBannerId = "YOUR_FACEBOOK_BANNER_ID";
    public static String facebookInterstitialId = "YOUR_FACEBOOK_INTERSTITIAL_ID";
    public static String admobBannerId = "YOUR_ADMOB_BANNER_ID";
    public static String admobInterstitialId = "YOUR_ADMOB_INTERSTITIAL_ID";
    public static String admobAppId = "YOUR_ADMOB_APP_ID";
}
