// Stand-in for the StartApp SDK (an ad service, not reachable here): only the members the app calls.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.view.View;

/** A banner view; with no ad network here it stays empty. */
public class Banner extends View {
    public Banner(Context context) {
        super(context);
    }
}
