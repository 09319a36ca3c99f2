// Stand-in for the Facebook Audience Network SDK (an ad service, not reachable here): only the members the app calls.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/** Native ad: i() loads, and no ad network answers here, so each listener set is told "no fill"; j() destroys. */
public class p implements a_2, Ad {
    private r listener;
    private NativeAdListener adListener;

    public p(Context context, String placementId) {
    }

    public void a(r listener) {
        this.listener = listener;
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    public void i() {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdError error = new AdError(AdError.NO_FILL);
            if (listener != null) listener.a(this, error);
            if (adListener != null) adListener.onError(this, error);
        });
    }

    public void j() {
        Log.d("NativeAd", "destroy");
    }
}
