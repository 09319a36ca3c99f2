// The start example: does the host's part. It serves the sample catalogue in stubs/catalogue with the stub
// server, points the server setting at it, lets Robolectric start WallpaperApplication and MainActivity as
// Android does, waits for the home screen and prints the category names its grid shows.
// Its name matches no test pattern, so `mvn test` leaves it out; the README gives the command that runs it.
package com.brarazo.tvserial.KaleereinWallpaper.server;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.brarazo.tvserial.KaleereinWallpaper.R;
import com.brarazo.tvserial.KaleereinWallpaper.activities.MainActivity;
import com.brarazo.tvserial.KaleereinWallpaper.activities.StringCipher;
import com.brarazo.tvserial.KaleereinWallpaper.activities.WallpaperApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Start {

    @BeforeClass
    public static void startServer() throws Exception {
        WallpaperServer server = new WallpaperServer(new File("stubs/catalogue"));
        System.setProperty(StringCipher.SERVER_PROPERTY, server.prefix());
    }

    @Test
    public void start() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.grid);
        for (int i = 0; i < 500 && grid.getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        System.out.println("Home screen of " + WallpaperApplication.baseUrl + ", categories in the grid:");
        for (int i = 0; i < grid.getChildCount(); i++) {
            System.out.println("  " + ((TextView) grid.getChildAt(i).findViewById(R.id.item_name)).getText());
        }
    }
}
