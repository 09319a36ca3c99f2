// Stand-in for Google Mobile Ads (an ad service, not reachable here): only the members the app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static void initialize(Context context, String appId) {
        // Only logs; the SDK starts its ad service.
        Log.d("MobileAds", "initialize " + appId);
    }
}
