/*
 * Shows the wallpapers of the category held in the static SelectedCategory fields as a grid, with
 * a banner ad and a shaking native-ad overlay. When the network is available, onCreate starts
 * CategoryLoadTask, which fetches JSON, saves each item to categoryDatabase and appends it to
 * categories; offline, categories is read back from categoryDatabase by category id. Both paths
 * then copy categories into the parallel image, name and id arrays, which the grid click handler
 * passes to ActivitySlideImage. The native ad lives in the nativeAd field, which loadNativeAd
 * replaces and which the cancel button and onDestroy destroy.
 */
package com.brarazo.tvserial.KaleereinWallpaper.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brarazo.tvserial.KaleereinWallpaper.R;
import com.brarazo.tvserial.KaleereinWallpaper.adapters.CategoryGridAdapter;
import com.brarazo.tvserial.KaleereinWallpaper.common.SelectedCategory;
import com.brarazo.tvserial.KaleereinWallpaper.common.WebService;
import com.brarazo.tvserial.KaleereinWallpaper.models.Category2;
import com.brarazo.tvserial.KaleereinWallpaper.utilities.AdIds;
import com.brarazo.tvserial.KaleereinWallpaper.utilities.CategoryDatabase2;
import com.brarazo.tvserial.KaleereinWallpaper.utilities.SquareLayout;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityWallpaperByCategory extends AppCompatActivity {

    /**
     * Offline cache: the online path writes every parsed item here, and the offline path reads
     * items back by SelectedCategory.categoryId.
     */
    public CategoryDatabase2 categoryDatabase;

    GridView categoryGrid;
    private int gridColumns;

    WebService networkHelper;

    List<Category2> categories;
    /**
     * The lists are kept index-aligned with categories: entry i of each list describes the same
     * wallpaper, so one grid position can index all three.
     */
    ArrayList<String> imageList, nameList, idList;
    /**
     * Array copies of the lists, sent as Intent extras; they are reassigned after every append, so
     * the click handler reads whatever copy is current.
     */
    String[] imageArray, nameArray, idArray;
    CategoryGridAdapter categoryAdapter;

    SquareLayout nativeAdLayout;
    ImageView adLogo,cancelButton;
    RelativeLayout nativeAdContainer;
    /**
     * Holds only the most recent ad from loadNativeAd; each call replaces it, and the cancel
     * button and onDestroy destroy whichever ad it holds at that moment.
     */
    com.facebook.ads.NativeAd nativeAd;
    LinearLayout animationLayout;
    YoYo.YoYoString shakeAnimation;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_by_category);
        // Title and category id come from static fields, so SelectedCategory must be filled before
        // this activity is created.
        setTitle(SelectedCategory.categoryName);

        // SET TOOLBAR
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Banner slot: loadFacebookBanner tries a Facebook native ad and, if that fails, puts an
        // AdMob banner into this same layout.
        RelativeLayout bannerLayout=findViewById(R.id.native1);
        loadFacebookBanner(bannerLayout,this);

        // NATIVE AD METHODS STARTS
        cancelButton=findViewById(R.id.canclebutton);
        nativeAdContainer=findViewById(R.id.nativeaddd);
        nativeAdLayout=findViewById(R.id.native1s);
        adLogo = findViewById(R.id.adlogo);
        animationLayout=findViewById(R.id.animationlayout);

        //  START LOADING NATIVE AD
        loadNativeAd(nativeAdLayout,this);
        // An infinite repeat keeps the 500 ms shake running until onDestroy stops it.
        shakeAnimation = YoYo.with(Techniques.Shake)
                .duration(500)
                .repeat(YoYo.INFINITE)
                .playOn(animationLayout);

        // nativeAd.destroy() must run before loadNativeAd, which overwrites the nativeAd field; in the
        // reverse order the call would reach the new ad instead of the shown one.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nativeAdContainer.setVisibility(View.GONE);
                nativeAd.destroy();
                // Nothing in this class makes animationLayout visible again, so after a cancel the
                // container can no longer be reopened by tapping it.
                animationLayout.setVisibility(View.GONE);
                loadNativeAd(nativeAdLayout,ActivityWallpaperByCategory.this);
            }
        });


        // Tapping the shaking layout is the only way shown here to reveal the native ad container.
        animationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nativeAdContainer.setVisibility(View.VISIBLE);
            }
        });



        categoryDatabase = new CategoryDatabase2(this);
        categoryGrid = findViewById(R.id.category_grid);
        categories = new ArrayList<Category2>();
        imageList = new ArrayList<String>();
        nameList = new ArrayList<String>();
        idList = new ArrayList<String>();
        // Starts all three arrays at length 0; toArray returns a new, correctly sized array
        // whenever the one passed in is too small.
        imageArray = new String[imageList.size()];
        nameArray = new String[nameList.size()];
        idArray = new String[idList.size()];

        networkHelper = new WebService(getApplicationContext());

        // The arrays are read when the item is tapped, not when the listener is created, so taps
        // made after loading see the filled copies; position is the index into all three arrays.
        categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), ActivitySlideImage.class);
                intent.putExtra("POSITION_ID", position);
                intent.putExtra("IMAGE_ARRAY", imageArray);
                intent.putExtra("IMAGE_CATNAME", nameArray);
                intent.putExtra("ITEMID", idArray);
                startActivity(intent);
            }
        });

        // Online, the grid is filled later by CategoryLoadTask on the UI thread; offline, it is
        // filled here from the database.
        if (WebService.isNetworkAvailable(this)) {
            // BUILD ACTUAL URL REQUEST WITH CATEGORY ID
            String url = WallpaperApplication.baseUrl
                    + "?cat_id=" + SelectedCategory.categoryId;
            // With category id "7", for example, the request goes to baseUrl followed by
            // "?cat_id=7".
            new CategoryLoadTask().execute(new String[]{url});
        } else {
            // Replaces the empty list created above with the database result for this category.
            categories = categoryDatabase.getItemsByCategory(SelectedCategory.categoryId);
            // An empty cache only shows a toast; the code still continues and builds an empty
            // grid.
            if (categories.size() == 0) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_first_load), Toast.LENGTH_SHORT).show();
            }
            // The adapter keeps the categories list itself, so the arrays can be filled after this
            // call without affecting the grid.
            refreshGrid();
            for (int i = 0; i < categories.size(); i++) {
                Category2 category = categories.get(i);
                imageList.add(category.getImage());
                // Each append makes the list one longer than the array, so toArray allocates a new
                // array; with two items, the second pass turns a length-1 array into a length-2
                // array. The same happens for names and ids.
                imageArray = imageList.toArray(imageArray);
                nameList.add(category.getCategoryName());
                nameArray = nameList.toArray(nameArray);
                idList.add(category.getCategoryId());
                idArray = idList.toArray(idArray);

            }
        }

    }
    /**
     * Builds a new adapter over categories on every call, using a different item layout before API
     * 21 (Lollipop); callers must fill categories first, because the grid shows only what the list
     * holds.
     */
    public void refreshGrid() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            categoryAdapter = new CategoryGridAdapter(this, R.layout.lsv_item_grid_wallpaper, categories, gridColumns);
        } else {
            categoryAdapter = new CategoryGridAdapter(this, R.layout.lsv_item_grid_wallpaper_pre, categories, gridColumns);
        }

        categoryGrid.setAdapter(categoryAdapter);
    }




    // INFLATE MENU
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    // SET MENU ITEM ACTION
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home (up) button goes back like the system back key; all other items go to
        // the default handling.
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

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stops the infinite shake and destroys the ad currently held in nativeAd; an ad that was
        // replaced earlier was already destroyed by the cancel button.
        shakeAnimation.stop();
        nativeAd.destroy();
        super.onDestroy();
    }

    /**
     * Raw AsyncTask: execute passes a String[], so doInBackground casts params back to String[],
     * and the String JSON result is cast back in onPostExecute.
     */
    private class CategoryLoadTask extends AsyncTask {
        ProgressDialog progressDialog;

        /**
         * Runs off the UI thread; only the first URL in params is fetched.
         */
        @Override
        protected Object doInBackground(Object[] params) {
            // FETCH CATEGORY DATA FROM SERVERS
            return fetchCategoryJson((String[]) params);
        }

        /**
         * Runs on the UI thread after the fetch, so parseCategories can touch views, the database
         * and the lists.
         */
        @Override
        protected void onPostExecute(Object result) {
            parseCategories((String) result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Non-cancelable, so the user cannot dismiss the dialog while loading; parseCategories
            // closes it once a result arrives.
            progressDialog = new ProgressDialog(ActivityWallpaperByCategory.this);
            progressDialog.setMessage(getResources().getString(R.string.loading));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        protected String fetchCategoryJson(String... params) {
            return WebService.getJsonFromUrl(params[0]);
        }

        protected void parseCategories(String categoryJson) {
            super.onPostExecute(categoryJson);
            Category2 category;

            // DISMISS PROGRESSDIALOG WHEN DATA IS LOADED
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // A null or empty response counts as a network failure: a toast is shown and the
            // activity closes instead of showing an empty grid.
            if (categoryJson == null || categoryJson.length() == 0) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                finish();
            } else {
                JSONObject all, item;
                JSONArray list;
                try {
                    all = new JSONObject(categoryJson);

                    // Expects a top-level object whose "MaterialWallpaper" array holds objects
                    // with "cat_name", "images" and "cid" strings; if any key is missing, a
                    // JSONException is thrown.
                    list = all.getJSONArray("MaterialWallpaper");

                    for (int i = 0; i < list.length(); i++) {
                        item = list.getJSONObject(i);
                        // Each item is stored twice: a separate Category2 goes to the database,
                        // and this one is appended to categories for the current screen.
                        category = new Category2();
                        // ADD CATEGORY DATA TO DB
                        categoryDatabase.addItem(new Category2(item.getString("cat_name"), item.getString("images"), item.getString("cid")));

                        // USE DATA FOR CURRENT INSTANCE
                        category.setCategoryName(item.getString("cat_name"));
                        category.setImage(item.getString("images"));
                        category.setCategoryId(item.getString("cid"));

                        categories.add(category);
                    }
                } catch (JSONException e) {
                    // Items parsed before the failing one stay in the database and in categories,
                    // so with a bad third item the grid still shows the first two.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                }

                // Same copy into lists and arrays as the offline path; it also runs after a JSON
                // error, so the grid shows the partial result.
                for (int i = 0; i < categories.size(); i++) {
                    Category2 category2 = categories.get(i);
                    imageList.add(category2.getImage());
                    imageArray = imageList.toArray(imageArray);
                    nameList.add(category2.getCategoryName());
                    nameArray = nameList.toArray(nameArray);
                    idList.add(category2.getCategoryId());
                    idArray = idList.toArray(idArray);
                }

                // Builds the adapter only after categories holds every parsed item.
                refreshGrid();
            }
        }
    }


    /**
     * Uses a local NativeAd separate from the nativeAd field, so onDestroy does not reach it. A
     * successful load is only logged; only an error changes the screen, by adding an AdMob banner
     * to the layout.
     */
    public void loadFacebookBanner(final RelativeLayout layout, final Context context) {
        com.facebook.ads.NativeAd nativeAd = new com.facebook.ads.NativeAd(context, AdIds.facebookNativeId);
        nativeAd.setAdListener(new com.facebook.ads.NativeAdListener() {
            @Override
            public void onMediaDownloaded(com.facebook.ads.Ad ad) {
                Log.e("", "Native ad finished downloading all assets.");
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                Log.d("", "Native ad is loaded and ready to be displayed!");

            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
                Log.d("", "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
                Log.d("", "Native ad impression logged!");
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                loadAdMobBanner(layout, context, AdIds.admobBannerId);
                Log.e("", "Native ad failed to load: " + adError.getErrorMessage());
            }

        });
        nativeAd.loadAd();
    }


    /**
     * The AdView is added to the layout straight away, but only onAdLoaded makes the layout
     * visible; a failed load leaves it as it was, with no further fallback.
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
            }
        });

    }

    /**
     * Assigns a new NativeAd to the field before loading, which is why the cancel button destroys
     * the old one first; the listener only logs, so this method never binds the ad's content to a
     * view.
     */
    public void loadNativeAd(SquareLayout adContainer, Context context) {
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
        nativeAd.loadAd();
    }

}
