/*
 * Drives MainActivity under Robolectric with the helpers inherited from AppTest (home, select,
 * idleUntil and the server field). Each effect is checked through Robolectric shadows rather than
 * on screen: the last permission request, the next started intent, the latest dialog and toast,
 * and log tags. Every test starts from home() and then works the drawer or Back. press opens the
 * exit dialog with Back and clicks one button, and settle pumps frames until the drawer's slide
 * ends; both need the activity that home() built.
 */
package com.brarazo.tvserial.KaleereinWallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.TextView;

import com.brarazo.tvserial.KaleereinWallpaper.activities.MainActivity;
import com.brarazo.tvserial.KaleereinWallpaper.activities.WallpaperApplication;
import com.brarazo.tvserial.KaleereinWallpaper.fragments.CategoryFragment;
import com.brarazo.tvserial.KaleereinWallpaper.fragments.FavoriteFragment;
import com.brarazo.tvserial.KaleereinWallpaper.fragments.RecentFragment;
import com.brarazo.tvserial.KaleereinWallpaper.models.Category2;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class MainActivityTest extends AppTest {

    @Test
    public void startBuildsBaseUrlFromTheServerSettingAndInitialisesAds() {
        // The expected address is the prefix the test server reports plus the script path, so
        // baseUrl must be built from the server setting at start-up, not from a fixed host.
        assertEquals(server.prefix() + "serial_KaleereinWallpaper/wallpaper.php", WallpaperApplication.baseUrl);
        // MobileAds.initialize here does nothing but log under the tag "MobileAds", so a non-empty
        // log for that tag is the sign that the app called it.
        assertFalse(ShadowLog.getLogsForTag("MobileAds").isEmpty());
    }

    @Test
    public void homeAsksForStoragePermissionAndShowsTheServersCategories() throws Exception {
        MainActivity activity = home();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        GridView grid = activity.findViewById(R.id.grid);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("Cars", ((Category2) grid.getAdapter().getItem(0)).getCategoryName());
        assertEquals("Flowers", ((Category2) grid.getAdapter().getItem(1)).getCategoryName());
        // The adapter count is known before the grid has made child views, so the test waits for
        // two children before it reads the second cell's label.
        idleUntil(() -> grid.getChildCount() == 2);
        assertEquals("Flowers", ((TextView) grid.getChildAt(1).findViewById(R.id.item_name)).getText().toString());
    }

    @Test
    public void drawerPutsEachFragmentInTheContainerAndCloses() throws Exception {
        MainActivity activity = home();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        Class<?>[] fragments = {RecentFragment.class, FavoriteFragment.class, CategoryFragment.class};
        int[] items = {R.id.drawer_recent, R.id.drawer_favorite, R.id.drawer_category};
        for (int i = 0; i < items.length; i++) {
            drawer.openDrawer(Gravity.START, false);
            select(activity, items[i]);
            // Lets the close animation finish, so isDrawerOpen sees the end state and not a drawer
            // in mid-slide.
            settle(drawer);
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
            assertEquals(fragments[i], shown.getClass());
            assertFalse(drawer.isDrawerOpen(Gravity.START));
        }
    }

    @Test
    public void rateOpensTheMarketOrElseThePlayWebPage() throws Exception {
        MainActivity activity = home();
        String id = activity.getPackageName();
        select(activity, R.id.drawer_rate);
        // Activity checking is still off, so Robolectric records the market intent as started even
        // though nothing could handle it.
        assertEquals(Uri.parse("market://details?id=" + id), shadowOf(activity).getNextStartedActivity().getData());

        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=" + id);
        // From here startActivity throws for any intent that no activity resolves. The market link
        // has none, so the app must fall back, and the web intent registered next is the only one
        // that resolves.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), new ResolveInfo());
        select(activity, R.id.drawer_rate);
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void moreAndBackOpenTheExitDialogOnceTheDrawerIsClosed() throws Exception {
        MainActivity activity = home();
        select(activity, R.id.drawer_more);
        // Dismissing keeps this dialog as the latest one, so the false check after the first Back
        // proves that Back made no new dialog while the drawer was open.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START, false);
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        activity.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void exitDialogButtons() throws Exception {
        MainActivity activity = home();
        press(activity, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"),
                shadowOf(activity).getNextStartedActivity().getData());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checking on, nothing resolves the developer page, so the app shows a toast from a
        // string resource instead.
        press(activity, DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.you_don_t_have_google_play_installed_or_internet_connection), ShadowToast.getTextOfLatestToast());
        // Neutral reports its failure with a literal message; once checking is off again, it
        // starts the market link for this package.
        press(activity, DialogInterface.BUTTON_NEUTRAL);
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        press(activity, DialogInterface.BUTTON_NEUTRAL);
        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()), shadowOf(activity).getNextStartedActivity().getData());

        press(activity, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    /** Opens the exit dialog with Back and presses one of its buttons. */
    private static void press(MainActivity activity, int button) {
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(button).performClick();
        // AlertDialog passes button clicks to their listeners through a handler message, so the
        // listener's intent or toast exists only after the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the drawer's slide run to its end. */
    private static void settle(DrawerLayout drawer) {
        // 60 ticks of 16 ms move the clock about 960 ms. Calling computeScroll after each tick
        // steps the drawer's drag helper, which would otherwise advance only when the view draws.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }
}
