// Stand-in for the Facebook Audience Network SDK (an ad service, not reachable here): only the members the app calls.
package com.facebook.ads;

/** Native ad listener: a(ad, error) is told of a failed load. */
public interface r {
    void a(a_2 ad);

    void b(a_2 ad);

    void c(a_2 ad);

    void d(a_2 ad);

    void a(a_2 ad, c_2 adError);
}
