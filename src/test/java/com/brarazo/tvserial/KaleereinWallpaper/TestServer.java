package com.brarazo.tvserial.KaleereinWallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brarazo.tvserial.KaleereinWallpaper.activities.StringCipher;
import com.brarazo.tvserial.KaleereinWallpaper.server.WallpaperServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** The tests' own catalogue on the stub server, and a wait for the app's background work. */
public final class TestServer {
    static WallpaperServer server;

    /** Starts the server once and points the app's server setting at it; call it before the app starts. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        File folder = Files.createTempDirectory("catalogue").toFile();
        Files.write(new File(folder, "catalogue.tsv").toPath(), ("7\tCars\tcar-red.png\t2026-05-01\n"
                + "9\tFlowers\trose.png\t2026-05-02\n7\tCars\tcar-blue.png\t2026-05-03\n").getBytes(StandardCharsets.UTF_8));
        for (String name : new String[]{"car-red.png", "rose.png", "car-blue.png"}) {
            ImageIO.write(new BufferedImage(40, 60, BufferedImage.TYPE_INT_RGB), "png", new File(folder, name));
        }
        server = new WallpaperServer(folder);
        System.setProperty(StringCipher.SERVER_PROPERTY, server.prefix());
    }

    public static String prefix() {
        return server.prefix();
    }

    /** Runs the main looper until the condition holds (at most about ten seconds). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
