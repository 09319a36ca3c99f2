// Stand-in for the StartApp SDK (an ad service, not reachable here): only the members the app calls.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppAd {
    public static void showAd(Context context) {
        // Only logs; no ad is shown.
        Log.d("StartAppAd", "showAd");
    }
}
