// Stand-in for the Facebook Audience Network SDK (an ad service, not reachable here): only the members the app calls.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/** a() loads, and no ad network answers here, so the listener is told "no fill"; b() shows. */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void a() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onError(this, new AdError(AdError.NO_FILL));
        });
    }

    public void b() {
        Log.d("InterstitialAd", "show");
    }
}
