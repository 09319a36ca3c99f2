/*
 * Robolectric tests of where the app's ads appear, run against the stub server through AppTest's
 * helpers. They check which ad view classes end up in each container and how the native ad panel
 * shows and hides. They use the number of matching log lines as evidence that an ad was requested
 * again or destroyed. Counts are compared before and after each step, because the log keeps lines
 * from earlier steps.
 */
package com.brarazo.tvserial.KaleereinWallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.brarazo.tvserial.KaleereinWallpaper.activities.ActivityPinchZoom;
import com.brarazo.tvserial.KaleereinWallpaper.activities.ActivitySetAsWallpaper;
import com.brarazo.tvserial.KaleereinWallpaper.activities.ActivityWallpaperByCategory;
import com.brarazo.tvserial.KaleereinWallpaper.activities.MainActivity;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

public class AdsTest extends AppTest {

    @Test
    public void homeBannerChainRunsFacebookThenAdMobThenStartApp() throws Exception {
        // home() returns once the category grid has its adapter.
        Activity activity = home();
        ViewGroup banner = activity.findViewById(R.id.bnr);
        // In bnr, Facebook's AdView comes first and the AdMob AdView second, and the StartApp
        // Banner must be the last child of main_content.
        assertTrue(banner.getChildAt(0) instanceof com.facebook.ads.AdView);
        assertTrue(banner.getChildAt(1) instanceof AdView);
        ViewGroup content = activity.findViewById(R.id.main_content);
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof Banner);
    }

    @Test
    public void categoryFacebookNativeFailureLoadsTheAdMobBanner() throws Exception {
        // Position 0 is the Cars category in AppTest's catalogue.
        ViewGroup layout = openCategory(0).findViewById(R.id.native1);
        assertTrue(layout.getChildAt(0) instanceof AdView);
    }

    @Test
    public void nativeAdPanelOpensFromTheShakingLayoutAndCancelHidesItAndRequestsANewAd() throws Exception {
        // Pinch zoom and set-as-wallpaper get only the URL array.
        String[] images = {server.prefix() + "images/rose.png"};
        Activity[] activities = {home(), openCategory(1),
                Robolectric.buildActivity(ActivityPinchZoom.class, new Intent().putExtra("ZOOM_IMAGE_URL", images)).setup().get(),
                Robolectric.buildActivity(ActivitySetAsWallpaper.class, new Intent().putExtra("WALLPAPER_IMAGE_URL", images)).setup().get()};
        for (Activity activity : activities) {
            // Runs posted work before the trigger is clicked.
            shadowOf(Looper.getMainLooper()).idle();
            View panel = activity.findViewById(R.id.nativeaddd), trigger = activity.findViewById(R.id.animationlayout);
            trigger.performClick();
            assertEquals(View.VISIBLE, panel.getVisibility());
            // The baseline is taken after the panel opens, so the assertion below counts exactly
            // one new native ad request caused by the cancel.
            int requests = logs("Native ad failed to load");
            activity.findViewById(R.id.canclebutton).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, panel.getVisibility());
            assertEquals(View.GONE, trigger.getVisibility());
            assertEquals(requests + 1, logs("Native ad failed to load"));
        }
    }

    @Test
    public void leavingAScreenStopsTheShakeAndDestroysItsNativeAd() throws Exception {
        // home only produces the intent that ActivityWallpaperByCategory needs; the MainActivity
        // checked below is a fresh controller.
        MainActivity home = home();
        ((GridView) home.findViewById(R.id.grid)).performItemClick(null, 1, 0);
        String[] images = {server.prefix() + "images/rose.png"};
        Intent image = new Intent().putExtra("ZOOM_IMAGE_URL", images).putExtra("WALLPAPER_IMAGE_URL", images);
        ActivityController<?>[] screens = {Robolectric.buildActivity(MainActivity.class),
                Robolectric.buildActivity(ActivityWallpaperByCategory.class, shadowOf(home).getNextStartedActivity()),
                Robolectric.buildActivity(ActivityPinchZoom.class, image), Robolectric.buildActivity(ActivitySetAsWallpaper.class, image)};
        for (ActivityController<?> screen : screens) {
            // Only create runs, so each screen is destroyed straight from the created state.
            screen.create();
            int destroyed = logs("destroy");
            screen.destroy();
            // No animator may still run after destroy, and exactly one more log line starting with
            // destroy must appear.
            assertEquals(0, ValueAnimator.getCurrentAnimationsCount());
            assertEquals(destroyed + 1, logs("destroy"));
        }
    }

    /**
     * Counts every log line of the test so far whose message starts with the prefix.
     */
    private static int logs(String start) {
        return (int) ShadowLog.getLogs().stream().filter(log -> log.msg.startsWith(start)).count();
    }
}
