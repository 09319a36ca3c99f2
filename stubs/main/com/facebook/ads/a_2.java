// Stand-in for the Facebook Audience Network SDK (an ad service, not reachable here): only the members the app calls.
package com.facebook.ads;

/** An ad, as the short-named listeners receive it. */
public interface a_2 {
}
