/*
 * Robolectric tests of the category screen: listing a category's wallpapers from the stub server,
 * falling back to the device cache when offline, and handling a failed answer.
 */
package com.brarazo.tvserial.KaleereinWallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.widget.GridView;

import com.brarazo.tvserial.KaleereinWallpaper.activities.ActivityWallpaperByCategory;
import com.brarazo.tvserial.KaleereinWallpaper.activities.WallpaperApplication;
import com.brarazo.tvserial.KaleereinWallpaper.common.SelectedCategory;
import com.brarazo.tvserial.KaleereinWallpaper.models.Category2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CategoryTest extends AppTest {

    @Test
    public void tapOnACategoryListsItsWallpapers() throws Exception {
        ActivityWallpaperByCategory activity = openCategory(0);
        // The title comes from the name stored by the tap on home.
        assertEquals("Cars", activity.getSupportActionBar().getTitle());
        GridView grid = loadedGrid(activity, R.id.category_grid);
        assertEquals(3, grid.getAdapter().getCount());
        // Wallpapers appear in catalogue order, with URLs under the server's images path.
        assertEquals(server.prefix() + "images/car-blue.png", ((Category2) grid.getAdapter().getItem(1)).getImage());
    }

    @Test
    public void offlineListsTheRowsCachedOnceAndToastsForACategoryNeverLoaded() throws Exception {
        loadedGrid(openCategory(0), R.id.category_grid);
        // Loading Cars twice must still leave three cached rows, not six.
        loadedGrid(openCategory(0), R.id.category_grid);
        // With no active network isNetworkAvailable returns false, so the screens built next read
        // the cache.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        // Built without an intent, the screen uses the Cars selection left by the last tap.
        GridView grid = Robolectric.buildActivity(ActivityWallpaperByCategory.class).setup().get().findViewById(R.id.category_grid);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("Cars", ((Category2) grid.getAdapter().getItem(2)).getCategoryName());

        // Flowers was never opened, so nothing of it is cached.
        SelectedCategory.categoryId = "9";
        grid = Robolectric.buildActivity(ActivityWallpaperByCategory.class).setup().get().findViewById(R.id.category_grid);
        assertEquals(0, grid.getAdapter().getCount());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.network_first_load), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedAnswerToastsAndFinishes() throws Exception {
        SelectedCategory.categoryId = "7";
        // A path the stub server does not have, so the request fails and getJsonFromUrl returns
        // null.
        WallpaperApplication.baseUrl = server.prefix() + "missing.php";
        ActivityWallpaperByCategory activity = Robolectric.buildActivity(ActivityWallpaperByCategory.class).setup().get();
        idleUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
    }
}
