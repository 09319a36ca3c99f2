/*
 * Shows one image from a list of URLs in a zoomable view, next to a native ad panel that the user
 * can open and close. The URL array and start index come from the launching intent, and the image
 * is loaded through the Universal Image Loader singleton with memory and disk caching. A layout
 * shakes without end until onDestroy stops it; tapping it reveals the ad panel. The cancel button
 * hides both the panel and the shaking layout, destroys the current ad and requests a new one into
 * the same nativeAd field, which onDestroy destroys at the end.
 */
package com.brarazo.tvserial.KaleereinWallpaper.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.brarazo.tvserial.KaleereinWallpaper.R;
import com.brarazo.tvserial.KaleereinWallpaper.utilities.AdIds;
import com.brarazo.tvserial.KaleereinWallpaper.utilities.SquareLayout;
import com.brarazo.tvserial.KaleereinWallpaper.utilities.ZoomableImageView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAd;

public class ActivityPinchZoom extends AppCompatActivity {
    String[] imageUrls;
    String[] categories;
    /**
     * Index into imageUrls taken from the intent; it falls back to 0 when the extra is absent.
     */
    int position;
    DisplayImageOptions displayOptions;
    /**
     * Overwritten by every loadNativeAd call, so only the latest ad can be destroyed through it.
     */
    NativeAd nativeAd;
    ImageView cancelButton,adLogo;
    RelativeLayout nativeAdPanel;
    LinearLayout animationLayout;
    SquareLayout nativeAdSquare;
    YoYo.YoYoString shakeAnimation;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pinch_zoom);
        // Set a Toolbar to replace the ActionBar.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Enable the Up button
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        cancelButton=findViewById(R.id.canclebutton);
        nativeAdPanel=findViewById(R.id.nativeaddd);
        nativeAdSquare=findViewById(R.id.native1s);
        adLogo=findViewById(R.id.adlogo);
        animationLayout=findViewById(R.id.animationlayout);
        // Runs before any listener is attached, so nativeAd is already set when cancel or
        // onDestroy calls destroy on it.
        loadNativeAd(nativeAdSquare,this);
        // The shake repeats until onDestroy stops it.
        shakeAnimation = YoYo.with(Techniques.Shake)
                .duration(500)
                .repeat(YoYo.INFINITE)

                .playOn(animationLayout);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nativeAdPanel.setVisibility(View.GONE);
                // The old ad is destroyed before loadNativeAd replaces the field; after the
                // replacement it could no longer be reached.
                nativeAd.destroy();
                animationLayout.setVisibility(View.GONE);
                loadNativeAd(nativeAdSquare,ActivityPinchZoom.this);


            }
        });
        animationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the panel is shown here; the shaking layout stays visible until cancel
                // hides it.
                nativeAdPanel.setVisibility(View.VISIBLE);
            }
        });

        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, so a 1080x1920 image takes
        // about 4 MB instead of 8 MB.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_thumbnail)
                .showImageOnFail(R.drawable.ic_thumbnail)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(300))
                .build();
        ZoomableImageView imageView = findViewById(R.id.IMAGEID);
        Intent intent = getIntent();
        imageUrls = intent.getStringArrayExtra("ZOOM_IMAGE_URL");
        categories=intent.getStringArrayExtra("ZOOM_IMAGE_CATEGORY");
        position = intent.getIntExtra("POSITION_ID", 0);
        // The singleton must be initialised before displayImage; if it was already initialised on
        // an earlier launch, the library keeps the first configuration.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        // The thumbnail drawable is shown while loading and also if loading fails, and the
        // listener adds nothing further.
        ImageLoader.getInstance().displayImage(imageUrls[position], imageView, displayOptions, new SimpleImageLoadingListener());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue;
        switch (item.getItemId()) {
            // The toolbar Up arrow behaves like the back key, and returning true marks the event
            // as handled.
            case android.R.id.home:
                onBackPressed();
                returnValue = true;
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }
        return returnValue;

    }

    @Override
    protected void onDestroy() {
        // The animation was started with infinite repeats, so it has to be stopped here or it
        // keeps running on the destroyed view.
        shakeAnimation.stop();
        nativeAd.destroy();
        super.onDestroy();
    }
    public void loadNativeAd(final SquareLayout adContainer, final Context context){

        // Instantiate a NativeAd object.
        nativeAd=new NativeAd(context,AdIds.facebookNativeId);

        // Each callback only writes to the log with an empty tag.
        nativeAd.setAdListener(new NativeAdListener() {

            public void onMediaDownloaded (Ad ad){
                Log.e("","Native ad finished downloading all assets.");
            }
            public void onError (Ad ad, AdError error){
                Log.e("","Native ad failed to load: " + error.getErrorMessage());        }
            public void onAdLoaded(Ad ad) {
                Log.d("","Native ad is loaded and ready to be displayed!");
            }
            public void onAdClicked (Ad ad){
                Log.d("","Native ad clicked!");        }
            public void onLoggingImpression(Ad ad){
                Log.d("","Native ad impression logged!");
            }
        });
// Request an ad
        nativeAd.loadAd();

    }

}
