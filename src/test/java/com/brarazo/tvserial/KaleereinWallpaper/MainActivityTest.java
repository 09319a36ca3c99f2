package com.brarazo.tvserial.KaleereinWallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;

import com.brarazo.tvserial.KaleereinWallpaper.activities.MainActivity;
import com.brarazo.tvserial.KaleereinWallpaper.activities.WallpaperApplication;
import com.brarazo.tvserial.KaleereinWallpaper.models.Category2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Test
    public void startBuildsBaseUrlFromTheServerSettingAndInitialisesAds() {
        assertEquals(TestServer.prefix() + "serial_KaleereinWallpaper/wallpaper.php", WallpaperApplication.baseUrl);
        assertTrue(ShadowLog.getLogsForTag("MobileAds").size() > 0);
    }

    @Test
    public void homeShowsTheServersCategories() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.grid);
        TestServer.idleUntil(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("Cars", ((Category2) grid.getAdapter().getItem(0)).getCategoryName());
        assertEquals("Flowers", ((Category2) grid.getAdapter().getItem(1)).getCategoryName());
    }
}
