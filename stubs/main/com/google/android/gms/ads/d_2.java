// Stand-in for Google Mobile Ads (an ad service, not reachable here): only the members the app calls.
package com.google.android.gms.ads;

/** Banner size; c is the smart banner. */
public class d_2 {
    public static final d_2 c = new d_2();
}
