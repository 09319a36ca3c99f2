// Stand-in for the Facebook Audience Network SDK (an ad service, not reachable here): only the members the app calls.
package com.facebook.ads;

/** An ad, as listeners receive it. */
public interface Ad {
}
