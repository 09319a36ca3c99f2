// Stand-in for the Facebook Audience Network SDK (an ad service, not reachable here): only the members the app calls.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/** loadAd finds no ad network here, so the listener is told "no fill"; destroy only logs. */
public class NativeAd implements Ad {
    private NativeAdListener listener;

    /**
     * The context and placement id are ignored; the SDK loads ads with them.
     */
    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onError(this, AdError.NO_FILL);
        });
    }

    public void destroy() {
        Log.d("NativeAd", "destroy");
    }
}
