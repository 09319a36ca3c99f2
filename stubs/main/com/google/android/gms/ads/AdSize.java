// Stand-in for Google Mobile Ads (an ad service, not reachable here): only the members the app calls.
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Has no dimensions, unlike the SDK's constant.
     */
    public static final AdSize SMART_BANNER = new AdSize();
}
