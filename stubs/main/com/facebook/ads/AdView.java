// Stand-in for the Facebook Audience Network SDK (an ad service, not reachable here): only the members the app calls.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** Banner view: loadAd finds no ad network here, so the listener is told "no fill". */
public class AdView extends View implements Ad {
    private AdListener listener;

    /**
     * The placement id and size are ignored; the SDK requests its banner with them.
     */
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onError(this, AdError.NO_FILL);
        });
    }
}
