// Stand-in for the Facebook Audience Network SDK (an ad service, not reachable here): only the members the app calls.
package com.facebook.ads;

public class AdError extends c_2 {
    public static final String NO_FILL = "No fill";

    public AdError(String message) {
        super(message);
    }
}
