// Stand-in for the Facebook Audience Network SDK (an ad service, not reachable here): only the members the app calls.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
