// Stand-in for the Facebook Audience Network SDK (an ad service, not reachable here): only the members the app calls.
package com.facebook.ads;

/** Why an ad failed. */
public class AdError {
    public static final AdError NO_FILL = new AdError("No fill");

    private final String message;

    /**
     * Takes only a message; the SDK's constructor also takes an error code.
     */
    public AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
