// Stand-in for the Facebook Audience Network SDK (an ad service, not reachable here): only the members the app calls.
package com.facebook.ads;

/** Banner size; d is the 50dp banner. */
public class f {
    public static final f d = new f();
}
