// Stand-in for the app's cipher: it decodes nothing. The server key stays encrypted; decrypt() answers the
// server prefix from the system property "wallpaper.server" (loopback by default), which the tests and the
// start example point at the stub server.
package com.brarazo.tvserial.KaleereinWallpaper.activities;

public class StringCipher {
    public static final String SERVER_PROPERTY = "wallpaper.server";

    public static StringCipher getInstance(String passphrase, String salt, byte[] iv) {
        return new StringCipher();
    }

    public String decrypt(String encrypted) {
        return System.getProperty(SERVER_PROPERTY, "http://127.0.0.1:8080/");
    }
}
