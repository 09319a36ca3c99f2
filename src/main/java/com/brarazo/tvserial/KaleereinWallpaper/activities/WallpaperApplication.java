/*
 * Application subclass with multidex support that runs before any activity: it stores the
 * application context in a static field, initializes Mobile Ads with the AdMob app id, and builds
 * the static baseUrl by decrypting encryptedKey with StringCipher and appending a fixed script
 * path.
 */
package com.brarazo.tvserial.KaleereinWallpaper.activities;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.brarazo.tvserial.KaleereinWallpaper.utilities.AdIds;
import com.google.android.gms.ads.MobileAds;

public class WallpaperApplication extends MultiDexApplication {
    private static Context appContext;

    public static String baseUrl;

    String passphrase = "YOUR_PASSPHRASE";// Encryption/Decryption passphrase
     StringCipher cipher;
    String encryptedKey = "bX/XYSHDH9a0NeWyW54g74qkiWId6/RTkPrwACsNXoTlka4h9XLpXWaWdcAAsfJJNrORICfQ9ovG\nbN5ndCIdHG1PetvDlIAtPGYQjhnLmGS93lqRZs9UxqSBEw1FLfov";
    @Override
    public void onCreate(){
        super.onCreate();
        WallpaperApplication.appContext = getApplicationContext();

        cipher = StringCipher.getInstance(passphrase, "Salt", new byte[16]);
        MobileAds.initialize(this, AdIds.admobAppId.trim());
        // ActivityWallpaperByCategory appends its "?cat_id=" query to this value, so the decrypted
        // prefix has to end where that path can follow it.
        baseUrl=cipher.decrypt(encryptedKey)+"serial_KaleereinWallpaper/wallpaper.php";
    }

}
