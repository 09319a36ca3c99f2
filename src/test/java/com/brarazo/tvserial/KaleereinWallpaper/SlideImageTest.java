/*
 * Follows a Cars wallpaper into the slide view and from there into the zoom and set-as-wallpaper
 * screens, driving them with synthetic MotionEvents and clicks. openSecondWallpaper is the shared
 * entry point, also used by RecentAndFavoriteTest. value reads the image matrix and pinch builds
 * two-finger events, so the zoom test can compare scale and translation around each gesture.
 * Results are read from the WallpaperManager, toast and log shadows.
 */
package com.brarazo.tvserial.KaleereinWallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.brarazo.tvserial.KaleereinWallpaper.activities.ActivityPinchZoom;
import com.brarazo.tvserial.KaleereinWallpaper.activities.ActivitySetAsWallpaper;
import com.brarazo.tvserial.KaleereinWallpaper.activities.ActivitySlideImage;
import com.brarazo.tvserial.KaleereinWallpaper.activities.ActivityWallpaperByCategory;
import com.edmodo.cropper.CropImageView;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class SlideImageTest extends AppTest {

    /** Taps the second wallpaper of Cars. */
    static ActivitySlideImage openSecondWallpaper() throws Exception {
        ActivityWallpaperByCategory category = openCategory(0);
        // Position 1 is the second wallpaper, so the slide view must open on page 1.
        loadedGrid(category, R.id.category_grid).performItemClick(null, 1, 0);
        return started(category, ActivitySlideImage.class);
    }

    @Test
    public void tapOpensTheSlideViewOnThatWallpaperAndASwipeShowsTheNext() throws Exception {
        ActivitySlideImage activity = openSecondWallpaper();
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Cars", activity.getSupportActionBar().getTitle());
        long time = SystemClock.uptimeMillis();
        int y = pager.getHeight() / 2;
        // A swipe from the right edge to the left: down at width - 10, a move every 30 px and 10
        // ms, and up at x 10. Moving left pages forward, from page 1 to page 2.
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, pager.getWidth() - 10, y, 0));
        for (int x = pager.getWidth() - 40; x > 10; x -= 30) {
            pager.dispatchTouchEvent(MotionEvent.obtain(time, time += 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, 10, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void zoomShowsThePageWhichAPinchEnlargesAndOneFingerPans() throws Exception {
        ActivitySlideImage slide = openSecondWallpaper();
        slide.findViewById(R.id.zoom).performClick();
        ActivityPinchZoom activity = started(slide, ActivityPinchZoom.class);
        assertEquals(1, activity.getIntent().getIntExtra("POSITION_ID", -1));
        ImageView image = activity.findViewById(R.id.IMAGEID);
        idleUntil(() -> image.getDrawable() != null);
        float before = value(image, Matrix.MSCALE_X);

        long time = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        fingers[1].id = 1;
        image.dispatchTouchEvent(pinch(time, MotionEvent.ACTION_DOWN, fingers, 1, 0));
        // Pointer index 1 goes into the action's index bits, which puts the second finger (id 1)
        // down.
        image.dispatchTouchEvent(pinch(time, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), fingers, 2, 0));
        // The fingers start 100 px apart (at x 300 and 400) and end 700 px apart at spread 300, a
        // sevenfold stretch; the check asks only for 1.5 times the scale.
        for (int spread = 20; spread <= 300; spread += 20) {
            image.dispatchTouchEvent(pinch(time += 20, MotionEvent.ACTION_MOVE, fingers, 2, spread));
        }
        assertTrue(value(image, Matrix.MSCALE_X) > before * 1.5f);

        // Lifting finger 1 leaves finger 0 at x 300 - 300 = 0.
        image.dispatchTouchEvent(pinch(time += 20, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), fingers, 2, 300));
        float left = value(image, Matrix.MTRANS_X);
        // With one pointer and spread 200, finger 0 moves to x 100, which is 100 px to the right,
        // so the translation must grow by exactly that.
        image.dispatchTouchEvent(pinch(time + 20, MotionEvent.ACTION_MOVE, fingers, 1, 200));
        assertEquals(left + 100, value(image, Matrix.MTRANS_X), 0.01f);
    }

    @Test
    public void setAsWallpaperHandsTheCropToWallpaperManagerThenRunsTheInterstitialChain() throws Exception {
        ActivitySlideImage slide = openSecondWallpaper();
        slide.findViewById(R.id.set_as_wallpaper).performClick();
        ActivitySetAsWallpaper activity = started(slide, ActivitySetAsWallpaper.class);
        CropImageView crop = activity.findViewById(R.id.CropImageView);
        ImageView cropped = crop.findViewById(com.edmodo.cropper.R.id.ImageView_image);
        // Waits for the crop view's image, then lays the view out again so that the press happens
        // on a laid-out image.
        idleUntil(() -> cropped.getDrawable() != null);
        crop.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.setAsWallpaper).performClick();
        idleUntil(activity::isFinishing);
        // The WallpaperManager shadow keeps the bitmap set for FLAG_SYSTEM; a non-null bitmap
        // means the crop reached it.
        assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals(activity.getString(R.string.wallpaper_set), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // The Google and Facebook interstitials here only ever report no fill, and
        // StartAppAd.showAd only logs "showAd", so that log entry is how the test sees that the
        // chain reached it.
        idleUntil(() -> !ShadowLog.getLogsForTag("StartAppAd").isEmpty());
        assertEquals("showAd", ShadowLog.getLogsForTag("StartAppAd").get(0).msg);
    }

    @Test
    public void upGoesBackOnEveryOtherScreen() throws Exception {
        ActivitySlideImage slide = openSecondWallpaper();
        slide.findViewById(R.id.zoom).performClick();
        Activity zoom = started(slide, ActivityPinchZoom.class);
        slide.findViewById(R.id.set_as_wallpaper).performClick();
        Activity set = started(slide, ActivitySetAsWallpaper.class);
        // android.R.id.home is the Up button's id; the category, slide, zoom and set screens must
        // each finish on it.
        for (Activity activity : new Activity[]{openCategory(0), slide, zoom, set}) {
            activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
            assertTrue(activity.isFinishing());
        }
    }

    /**
     * index picks one of the nine entries that getValues fills in, such as MSCALE_X or MTRANS_X.
     */
    private static float value(ImageView image, int index) {
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        return values[index];
    }

    /** Two fingers around the view's centre, spread apart horizontally. */
    private static MotionEvent pinch(long time, int action, MotionEvent.PointerProperties[] fingers, int count, int spread) {
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = 300 - spread;
        coords[1].x = 400 + spread;
        coords[0].y = coords[1].y = 400;
        // pointerCount is count, so with a count of 1 only coords[0] is used; the remaining
        // arguments set both precisions to 1 and everything else to 0.
        return MotionEvent.obtain(time, time, action, count, fingers, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
