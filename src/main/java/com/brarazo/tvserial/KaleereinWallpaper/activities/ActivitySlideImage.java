/*
 * Shows a swipeable pager of wallpapers built from three parallel string arrays in the launching
 * intent, where index i of each describes one wallpaper, and keeps the toolbar title on the
 * category name of the page shown. The buttons, wired from the layout, all read
 * pager.getCurrentItem(): zoom and set-as-wallpaper hand the whole arrays plus that index to the
 * next screen, and the favourite toggle writes that entry to CategoryDatabase2.
 */
package com.brarazo.tvserial.KaleereinWallpaper.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.brarazo.tvserial.KaleereinWallpaper.R;
import com.brarazo.tvserial.KaleereinWallpaper.models.Category2;
import com.brarazo.tvserial.KaleereinWallpaper.utilities.CategoryDatabase2;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Pages through the wallpapers of IMAGE_ARRAY from POSITION_ID. The buttons act on the page shown:
 * zoom, set as wallpaper, and add to or remove from the favourites.
 */
public class ActivitySlideImage extends AppCompatActivity {
    /**
     * categories and ids must be at least as long as imageUrls, because the page count comes from
     * imageUrls alone and every handler indexes all three arrays with the same position.
     */
    String[] imageUrls, categories, ids;
    ViewPager pager;
    CategoryDatabase2 database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slide_image);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        Intent intent = getIntent();
        imageUrls = intent.getStringArrayExtra("IMAGE_ARRAY");
        categories = intent.getStringArrayExtra("IMAGE_CATNAME");
        ids = intent.getStringArrayExtra("ITEMID");
        database = new CategoryDatabase2(this);
        // The loader is set up before the adapter is set, because instantiateItem calls
        // displayImage as soon as the pager lays out its first pages.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));

        pager = findViewById(R.id.pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so a page matches
                // its key only by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ActivitySlideImage.this);
                container.addView(imageView);
                ImageLoader.getInstance().displayImage(imageUrls[position], imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The pager destroys pages outside its cached range, and removing the view here
                // keeps the container from holding every page visited.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setTitle(categories[position]);
            }
        });
        // Without POSITION_ID the first wallpaper is shown.
        int position = intent.getIntExtra("POSITION_ID", 0);
        pager.setCurrentItem(position);
        // The pager starts on page 0 and fires onPageSelected only when the page changes, so for
        // position 0 no callback comes and the title is set here directly.
        setTitle(categories[position]);
    }

    public void zoom(View view) {
        startActivity(pageIntent(ActivityPinchZoom.class, "ZOOM_IMAGE_URL", "ZOOM_IMAGE_CATEGORY"));
    }

    public void setAsWallpaper(View view) {
        startActivity(pageIntent(ActivitySetAsWallpaper.class, "WALLPAPER_IMAGE_URL", "WALLPAPER_IMAGE_CATEGORY"));
    }

    /**
     * Works on the image URL of the page shown, and the toast follows the returned state: a first
     * tap adds the wallpaper and shows favorite_added, a second tap removes it and shows
     * favorite_removed.
     */
    public void toggleFavorite(View view) {
        int position = pager.getCurrentItem();
        boolean added = database.toggleFavorite(new Category2(categories[position], imageUrls[position], ids[position]));
        Toast.makeText(this, added ? R.string.favorite_added : R.string.favorite_removed, Toast.LENGTH_SHORT).show();
    }

    /**
     * The two keys differ for each target screen, and POSITION_ID makes that screen open on the
     * same image.
     */
    private Intent pageIntent(Class<?> activity, String urlsKey, String categoriesKey) {
        return new Intent(this, activity)
                .putExtra(urlsKey, imageUrls)
                .putExtra(categoriesKey, categories)
                .putExtra("POSITION_ID", pager.getCurrentItem());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
