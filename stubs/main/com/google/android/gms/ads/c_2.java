// Stand-in for Google Mobile Ads (an ad service, not reachable here): only the members the app calls.
package com.google.android.gms.ads;

/** Ad request; a_2 is its builder. */
public class c_2 {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class a_2 {
        public c_2 a() {
            return new c_2();
        }
    }
}
