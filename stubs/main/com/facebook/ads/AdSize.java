// Stand-in for the Facebook Audience Network SDK (an ad service, not reachable here): only the members the app calls.
package com.facebook.ads;

public class AdSize {
    /**
     * Has no dimensions, unlike the SDK's constant.
     */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
