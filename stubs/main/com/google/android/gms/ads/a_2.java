// Stand-in for Google Mobile Ads (an ad service, not reachable here): only the members the app calls.
package com.google.android.gms.ads;

/** Banner listener: a() on load, a(errorCode) on a failed load. */
public abstract class a_2 {
    public void a() {
    }

    public void a(int errorCode) {
    }
}
