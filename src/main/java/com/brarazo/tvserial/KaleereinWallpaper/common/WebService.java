/*
 * Static network helpers: a connectivity check, and a blocking GET that returns the body as text
 * and must run off the main thread, as CategoryFragment's LoadTask does.
 */
package com.brarazo.tvserial.KaleereinWallpaper.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Network helpers: whether a network is up, and the body of a GET request.
 */
public class WebService {
    Context context;

    public WebService(Context context) {
        this.context = context;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network this is null, which counts as offline.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Returns the response body, or null when the request fails or the server answers with an error.
     */
    public static String getJsonFromUrl(String url) {
        try {
            // The connect phase and the read phase may each take up to 15 seconds before the
            // request fails.
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // For an error status HttpURLConnection throws here, which lands in the catch and
            // yields null.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            } finally {
                // Runs whether reading succeeds or throws.
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
