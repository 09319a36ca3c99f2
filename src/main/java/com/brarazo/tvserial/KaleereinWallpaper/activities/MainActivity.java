/*
 * Main screen: a navigation drawer swaps the category, recent and favorite fragments into one
 * container, and back presses open an exit dialog with store links. Ads come from a fallback
 * chain: a Facebook banner first, AdMob if that errors, then a StartApp banner if AdMob fails. A
 * native ad overlay works as in the category screen: the nativeAd field holds the current ad, the
 * cancel button destroys it and loads a replacement, and onDestroy stops the shake animation and
 * destroys the ad. onCreate also asks for write-storage permission on API 23 and above.
 */
package com.brarazo.tvserial.KaleereinWallpaper.activities;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brarazo.tvserial.KaleereinWallpaper.R;
import com.brarazo.tvserial.KaleereinWallpaper.fragments.CategoryFragment;
import com.brarazo.tvserial.KaleereinWallpaper.fragments.FavoriteFragment;
import com.brarazo.tvserial.KaleereinWallpaper.fragments.RecentFragment;
import com.brarazo.tvserial.KaleereinWallpaper.utilities.AdIds;
import com.brarazo.tvserial.KaleereinWallpaper.utilities.SquareLayout;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;

public class MainActivity extends AppCompatActivity {
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    SharedPreferences preferences;
    /**
     * Initialized while the activity is being constructed, so it refers to this activity and is
     * passed to loadFacebookBanner as the ad context.
     */
    Context context = this;

    SquareLayout nativeAdLayout;
    ImageView adLogo,cancelButton;
    RelativeLayout nativeAdContainer;
    com.facebook.ads.NativeAd nativeAd;
    LinearLayout animationLayout;
    YoYo.YoYoString shakeAnimation;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The boolean result is ignored; on API 23 and above the permission prompt runs on its own
        // while onCreate continues.
        checkStoragePermission();
        preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        // START SHOWING ADD BANNER HERE
        RelativeLayout bannerLayout = findViewById(R.id.bnr);
        loadFacebookBanner(bannerLayout,context);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.main_drawer);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // CategoryFragment is the first screen, and the drawer's category item swaps in a fresh
        // instance again later.
        fragmentTransaction.replace(R.id.frame_container, new CategoryFragment()).commit();

        //SET ITEM SELECTION
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            // CREATE DRAWER ITEM ACTIONS
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // SET DRAWER ITEM CHECKED AND CLOSE DRAWER
                menuItem.setChecked(true);
                // Closes the drawer before swapping fragments, so the chosen screen is shown once
                // it slides shut.
                drawerLayout.closeDrawers();

                // ITEM RECENT CLICK
                if (menuItem.getItemId() == R.id.drawer_recent) {
                    // Each drawer tap commits a new fragment instance that replaces the current
                    // one in frame_container.
                    fragmentManager.beginTransaction().replace(R.id.frame_container, new RecentFragment()).commit();
                }

                //  ITEM CATEGORY CLICK
                if (menuItem.getItemId() == R.id.drawer_category) {
                    fragmentManager.beginTransaction().replace(R.id.frame_container, new CategoryFragment()).commit();
                }

                // ITEM CAT FAV CLICK
                if (menuItem.getItemId() == R.id.drawer_favorite) {
                    fragmentManager.beginTransaction().replace(R.id.frame_container, new FavoriteFragment()).commit();

                }

                // ITEM RATE US CLICK
                if (menuItem.getItemId() == R.id.drawer_rate) {
                    // Tries the store app's market: URI first; if no activity can handle it, it
                    // falls back to the store's web page for the same package.
                    String packageName = getPackageName();
                    try {
                        // TRY THE MARKET URL FOR THIS PACKAGE

                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + packageName)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        // ELSE USE THE PLAY STORE WEB URL FOR THIS PACKAGE

                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                    }
                }

                // ITEM MORE CLICK
                if (menuItem.getItemId() == R.id.drawer_more) {
                    // The "more" item opens the same dialog as the back key.
                    showExitDialog(getString(R.string.Exitdialog_Message));
                }

                // Returning false tells NavigationView not to show this item as selected, even
                // though setChecked(true) was called above.
                return false;
            }
        });

        // ADD HAMBURGER ICON TO TOOLBAR
        android.support.v7.app.ActionBarDrawerToggle drawerToggle = new android.support.v7.app.ActionBarDrawerToggle(this, drawerLayout,
                findViewById(R.id.toolbar)
                , R.string.drawer_open, R.string.drawer_close);
        // The toggle listens for drawer slides so it can animate the hamburger icon; syncState
        // sets the icon to the drawer's current state.
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();

        cancelButton=findViewById(R.id.canclebutton);
        nativeAdContainer=findViewById(R.id.nativeaddd);
        nativeAdLayout=findViewById(R.id.native1s);
        adLogo = findViewById(R.id.adlogo);
        // Views of the native-ad overlay, used by the cancel and reveal handlers below.
        animationLayout=findViewById(R.id.animationlayout);

        //  START LOADING NATIVE AD
        loadNativeAd(nativeAdLayout,this);
        // An infinite repeat keeps the 500 ms shake running until onDestroy stops it.
        shakeAnimation = YoYo.with(Techniques.Shake)
                .duration(500)
                .repeat(YoYo.INFINITE)
                .playOn(animationLayout);



        // nativeAd.destroy() must run before loadNativeAd replaces the field, or the call would reach
        // the new ad.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nativeAdContainer.setVisibility(View.GONE);
                nativeAd.destroy();
                animationLayout.setVisibility(View.GONE);
                loadNativeAd(nativeAdLayout,MainActivity.this);
            }
        });


        animationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nativeAdContainer.setVisibility(View.VISIBLE);
            }
        });

    }

    // INFLATE MENU
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true shows the inflated menu.
        return true;
    }

    // MENU ACTION
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                retVal = true;
                break;
            default:
                retVal = super.onOptionsItemSelected(item);
                break;
        }
        return retVal;
    }

    // PRE ACTION CHECK
    public boolean checkStoragePermission() {
        // Before API 23 permissions are granted at install, so this returns true without asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Log.v("MainActivity", "Permission is granted");
            return true;
        } else {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v("MainActivity", "Permission is granted");
                return true;
            } else {
                Log.v("MainActivity", "Permission is revoked");
                // Uses request code 1; the prompt is asynchronous, so this returns false before
                // the user answers.
                android.support.v4.app.ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Back closes an open drawer first; otherwise it shows the exit dialog instead of the
        // default back action.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            showExitDialog(getString(R.string.Exitdialog_Message));
        }

    }

    // EXIT DIALOG WITH LINKS TO MORE APPS AND RATING
    public void showExitDialog(String message) {
        // On API 21 and above, the dialog uses the platform Material alert theme.
        AlertDialog.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert)
                : new AlertDialog.Builder(this);

        builder.setMessage(message)
                .setCancelable(true)
                .setPositiveButton(R.string.Yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // The positive button opens the developer's store page and shows a
                                // toast if no activity can open the link.
                                Intent myintent = new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
                                try {
                                    startActivity(myintent);
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    Toast.makeText(
                                            MainActivity.this,
                                            R.string.you_don_t_have_google_play_installed_or_internet_connection,
                                            Toast.LENGTH_LONG).show();

                                }
                            }
                        }).setNegativeButton(R.string.No_Exit_now, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Sends the task to the background and then finishes this activity, which is the
                // only exit path shown here.
                moveTaskToBack(true);
                finish();

            }
        }).setNeutralButton(R.string.Rate_Us, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Unlike the drawer's rate item, there is no web fallback here: if the market: URI
                // can't be opened, only a toast appears.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent myintent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(myintent);
                } catch (android.content.ActivityNotFoundException anfe) {
                    Toast.makeText(MainActivity.this,
                            "You don't have Google Play installed",
                            Toast.LENGTH_LONG).show();

                }

            }
        })

                .show();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Stops the infinite shake and destroys the ad currently held in nativeAd.
        shakeAnimation.stop();
        nativeAd.destroy();
        super.onDestroy();
    }

    /**
     * The banner is added to the layout before loading, and the layout becomes visible only on
     * load; a failure moves on to the StartApp banner.
     */
    public void loadAdMobBanner(final RelativeLayout layout, Context context, String unitId) {
        AdView mAdView = new AdView(context);

        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(unitId);
        com.google.android.gms.ads.AdRequest.Builder adRequestBuilder = new com.google.android.gms.ads.AdRequest.Builder();
        com.google.android.gms.ads.AdRequest adRequest = adRequestBuilder.build();
        mAdView.loadAd(adRequest);
        layout.addView(mAdView);
        mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                layout.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                //Start App Banner Show
                showStartAppBanner();
            }
        });

    }

    public void showStartAppBanner() {
        // The StartApp banner goes into main_content, centered at the bottom, not into the layout
        // passed to the AdMob or Facebook loaders.
        RelativeLayout layout = findViewById(R.id.main_content);
        Banner startAppBanner = new Banner(this);
        RelativeLayout.LayoutParams bannerParameters =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout.addView(startAppBanner, bannerParameters);
    }


    /**
     * Adds the banner view before loading, and only a successful load makes the layout visible; a
     * load error hands over to AdMob. An exception thrown while setting up is swallowed, leaving
     * no banner and no fallback.
     */
    public void loadFacebookBanner(final RelativeLayout layout, final Context context) {

        try {
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context, AdIds.facebookBannerId.trim(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            // Add the ad view to your activity layout
            layout.addView(adView);
            adView.setAdListener(new com.facebook.ads.AdListener() {
                @Override
                public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                    // Banner failed to load, switch to Google Banner Ad
                    loadAdMobBanner(layout, context, AdIds.admobBannerId);
                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {
                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {
                }

                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    layout.setVisibility(View.VISIBLE);
                }

            }); // Request a load of the ad
            adView.loadAd();
        } catch (Exception ignored) {

        }
    }
    // FACEBOOK FNS ENDS

    // NATIVE FNS
    public void loadNativeAd(SquareLayout adContainer, Context context) {
        // Replaces the field before loading; the listener only logs, and this method never binds
        // the ad to adContainer.
        nativeAd = new com.facebook.ads.NativeAd(context, AdIds.facebookNativeId);
        nativeAd.setAdListener(new com.facebook.ads.NativeAdListener() {
            @Override    public void onMediaDownloaded(com.facebook.ads.Ad ad) {
                Log.e("", "Native ad finished downloading all assets.");
            }

            @Override      public void onAdLoaded(com.facebook.ads.Ad ad) {
                Log.d("", "Native ad is loaded and ready to be displayed!");

            }

            @Override    public void onAdClicked(com.facebook.ads.Ad ad) {
                Log.d("", "Native ad clicked!");
            }

            @Override    public void onLoggingImpression(com.facebook.ads.Ad ad) {
                Log.d("", "Native ad impression logged!");
            }

            @Override    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                Log.e("", "Native ad failed to load: " + adError.getErrorMessage());
            }

        });
        // Request an ad
        nativeAd.loadAd();
    }
}
