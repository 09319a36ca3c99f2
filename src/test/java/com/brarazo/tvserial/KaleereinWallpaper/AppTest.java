/*
 * Base class for the Robolectric tests: starts one stub WallpaperServer and drives the app through
 * static helpers that build activities, wait for background loads and follow started intents.
 * Loads run on background threads, so the helpers spin the main looper until a visible result,
 * such as a grid adapter, appears.
 */
package com.brarazo.tvserial.KaleereinWallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.widget.GridView;

import com.brarazo.tvserial.KaleereinWallpaper.activities.ActivityWallpaperByCategory;
import com.brarazo.tvserial.KaleereinWallpaper.activities.MainActivity;
import com.brarazo.tvserial.KaleereinWallpaper.activities.StringCipher;
import com.brarazo.tvserial.KaleereinWallpaper.server.WallpaperServer;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * Serves the tests' own catalogue on the stub server (Cars: three wallpapers, Flowers: one) and points
 * the app's server setting at it before the app starts; helpers run the app as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static WallpaperServer server;

    @BeforeClass
    public static synchronized void startServer() throws Exception {
        // The synchronized null check makes every test class share one folder and one server.
        if (server == null) {
            File folder = Files.createTempDirectory("catalogue").toFile();
            // Each tab-separated line begins with a category id, its name and an image file name;
            // Cars has id 7 and Flowers has id 9.
            Files.write(new File(folder, "catalogue.tsv").toPath(), ("7\tCars\tcar-red.png\t2026-05-01\n"
                    + "9\tFlowers\trose.png\t2026-05-02\n7\tCars\tcar-blue.png\t2026-05-03\n"
                    + "7\tCars\tcar-green.png\t2026-05-04\n").getBytes(StandardCharsets.UTF_8));
            for (String name : new String[]{"car-red.png", "rose.png", "car-blue.png", "car-green.png"}) {
                // Blank 40 by 60 RGB images, so every file the catalogue names exists as a real
                // PNG.
                ImageIO.write(new BufferedImage(40, 60, BufferedImage.TYPE_INT_RGB), "png", new File(folder, name));
            }
            server = new WallpaperServer(folder);
        }
        // Set on every class start, even when the server already exists.
        System.setProperty(StringCipher.SERVER_PROPERTY, server.prefix());
    }

    /** Runs the main looper until the condition holds (at most about ten seconds). */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // The sleep gives background threads time to finish, while idle runs the results they
        // posted to the main looper.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last pass runs callbacks posted just as the condition became true. A timeout is not
        // reported here; it shows up in the caller's assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static GridView loadedGrid(Activity activity, int id) throws InterruptedException {
        GridView grid = activity.findViewById(id);
        // The grid gets its adapter only when the load finishes, so a set adapter means loading is
        // over.
        idleUntil(() -> grid.getAdapter() != null);
        return grid;
    }

    static MainActivity home() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        loadedGrid(activity, R.id.grid);
        return activity;
    }

    /**
     * performIdentifierAction runs the drawer item as a tap would.
     */
    static void select(MainActivity activity, int drawerItem) {
        ((NavigationView) activity.findViewById(R.id.main_drawer)).getMenu().performIdentifierAction(drawerItem, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T started(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each call consumes one started
        // activity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the category at position on the home screen and opens the category screen it starts. */
    static ActivityWallpaperByCategory openCategory(int position) throws InterruptedException {
        MainActivity home = home();
        ((GridView) home.findViewById(R.id.grid)).performItemClick(null, position, 0);
        return started(home, ActivityWallpaperByCategory.class);
    }
}
