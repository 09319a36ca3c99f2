/*
 * Checks the recent and favourite lists that MainActivity shows in its grid, naming each wallpaper
 * by the bare file name that files() cuts from its image URL. The favourite test marks wallpapers
 * in the slide view, then pauses and resumes MainActivity before each check of the grid.
 */
package com.brarazo.tvserial.KaleereinWallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.brarazo.tvserial.KaleereinWallpaper.activities.ActivitySlideImage;
import com.brarazo.tvserial.KaleereinWallpaper.activities.MainActivity;
import com.brarazo.tvserial.KaleereinWallpaper.models.Category2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class RecentAndFavoriteTest extends AppTest {

    @Test
    public void recentListsTheWallpapersNewestFirstAndOpensThemInTheSlideView() throws Exception {
        MainActivity activity = home();
        select(activity, R.id.drawer_recent);
        GridView grid = loadedGrid(activity, R.id.grid);
        idleUntil(() -> grid.getAdapter().getCount() > 2);
        assertArrayEquals(new String[]{"car-green", "car-blue", "rose", "car-red"}, files(grid.getAdapter()));

        // Position 2 is rose, so the slide view must open on page 2 with rose's category, Flowers,
        // as its title.
        grid.performItemClick(null, 2, 0);
        ActivitySlideImage slide = started(activity, ActivitySlideImage.class);
        assertEquals(2, ((ViewPager) slide.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("Flowers", slide.getSupportActionBar().getTitle());
    }

    @Test
    public void favoriteListsTheWallpapersMarkedInTheSlideView() throws Exception {
        // Built with a controller rather than home() so that it can be paused and resumed later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        select(activity, R.id.drawer_favorite);
        assertEquals(0, ((GridView) activity.findViewById(R.id.grid)).getAdapter().getCount());

        ActivitySlideImage slide = SlideImageTest.openSecondWallpaper();
        ViewPager pager = slide.findViewById(R.id.pager);
        // Marks page 1, the tapped wallpaper, then page 0; the checks below show that these are
        // car-blue and car-red.
        slide.findViewById(R.id.favorite).performClick();
        pager.setCurrentItem(0);
        slide.findViewById(R.id.favorite).performClick();
        controller.pause().resume();
        assertArrayEquals(new String[]{"car-blue", "car-red"}, files(((GridView) activity.findViewById(R.id.grid)).getAdapter()));

        pager.setCurrentItem(1);
        // A second press on page 1 unmarks car-blue, which leaves only car-red.
        slide.findViewById(R.id.favorite).performClick();
        controller.pause().resume();
        assertArrayEquals(new String[]{"car-red"}, files(((GridView) activity.findViewById(R.id.grid)).getAdapter()));
    }

    private static String[] files(ListAdapter adapter) {
        String[] files = new String[adapter.getCount()];
        for (int i = 0; i < files.length; i++) {
            String image = ((Category2) adapter.getItem(i)).getImage();
            // Assumes a four-character extension: .../images/car-red.jpg gives car-red.
            files[i] = image.substring(image.lastIndexOf('/') + 1, image.length() - 4);
        }
        return files;
    }
}
