/*
 * Loads a chosen image into a crop view and sets the cropped region as the device wallpaper, with
 * the same shaking native ad panel as the zoom screen. onCreate reads the URL array and index from
 * the intent and loads the bitmap into cropImageView once decoding completes. The set button runs
 * SetWallpaperTask. The task shows a dialog that cannot be cancelled, takes the cropped bitmap in
 * doInBackground, then in onPostExecute applies it with WallpaperManager, shows a toast with the
 * result, starts an interstitial request and finishes the activity. The interstitials form a
 * chain: the Facebook ad first, AdMob if that reports an error, then StartApp if AdMob fails to
 * load.
 */
package com.brarazo.tvserial.KaleereinWallpaper.activities;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.brarazo.tvserial.KaleereinWallpaper.R;
import com.edmodo.cropper.CropImageView;
import com.brarazo.tvserial.KaleereinWallpaper.utilities.AdIds;
import com.brarazo.tvserial.KaleereinWallpaper.utilities.SquareLayout;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAd;
import com.github.clans.fab.FloatingActionButton;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.IOException;

public class ActivitySetAsWallpaper extends AppCompatActivity {
    NativeAd nativeAd;
    RelativeLayout nativeAdPanel;
    LinearLayout animationLayout;
    ImageView cancelButton,adLogo;
    SquareLayout nativeAdSquare;
    String imageUrls[];
    int position;
    String[] categories;
    /**
     * Starts a SetWallpaperTask on each tap.
     */
    FloatingActionButton setWallpaperButton;
    YoYo.YoYoString shakeAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_as_wallpaper);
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
        // Requested before any listener is attached, so nativeAd is set before cancel or onDestroy
        // destroys it.
        loadNativeAd(nativeAdSquare,this);


        shakeAnimation = YoYo.with(Techniques.Shake)
                .duration(500)
                .repeat(YoYo.INFINITE)
                .playOn(animationLayout);


        Intent intent = getIntent();
        imageUrls = intent.getStringArrayExtra("WALLPAPER_IMAGE_URL");
        categories=intent.getStringArrayExtra("WALLPAPER_IMAGE_CATEGORY");
        position = intent.getIntExtra("POSITION_ID", 0);
        // Assigned before loadImage starts, because both the load callback and the task read this
        // field.
        cropImageView = findViewById(R.id.CropImageView);

        setWallpaperButton=findViewById(R.id.setAsWallpaper);
        setWallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new task is made for each tap because one AsyncTask instance can be executed
                // only once.
                new SetWallpaperTask(ActivitySetAsWallpaper.this).execute("");

            }
        });
        // Get singleton instance of ImageLoader
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Initialize ImageLoader with configuration
        imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        // loadImage decodes without a target view. The bitmap reaches the crop view only in
        // onLoadingComplete, so on failure or cancel the crop view is left without an image.
        imageLoader.loadImage(imageUrls[position], new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                cropImageView.setImageBitmap(bitmap);

            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });



            // Hides the panel and the shaking layout, and replaces the destroyed ad with a fresh
            // request.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nativeAdPanel.setVisibility(View.GONE);
                    nativeAd.destroy();
                    animationLayout.setVisibility(View.GONE);
                    loadNativeAd(nativeAdSquare,ActivitySetAsWallpaper.this);
                }
            });
        animationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nativeAdPanel.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue;
        switch (item.getItemId()) {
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
        shakeAnimation.stop();
        nativeAd.destroy();
        super.onDestroy();
    }
    /**
     * Set in onCreate and read by SetWallpaperTask through the enclosing instance.
     */
    private CropImageView cropImageView;

    /**
     * An inner class, so it uses the activity's cropImageView, resources and application context
     * directly. Its String result is always null.
     */
    public class SetWallpaperTask extends AsyncTask<String, Void, String> {
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask makes the background
         * write visible on the main thread.
         */
        Bitmap croppedBitmap = null;
        private ProgressDialog progressDialog;
        private Context context;

        public SetWallpaperTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The activity passed in is the dialog's context. Because it cannot be cancelled, the
            // back key does not close it; only applyWallpaper does.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... urls) {
            return cropImage(urls);

        }

        @Override
        protected void onPostExecute(String s) {
            applyWallpaper(s);


        }

        /**
         * The parameters are not read, and the null return is passed to onPostExecute as s.
         */
        protected String cropImage(String... params) {
            croppedBitmap = cropImageView.getCroppedImage();

            return null;
        }

        protected void applyWallpaper(String s) {

            try {
                WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                // setBitmap can throw IOException, which selects the failure toast below instead
                // of the success toast.
                myWallpaperManager.setBitmap(croppedBitmap);
                Toast.makeText(ActivitySetAsWallpaper.this, getResources().getString(R.string.wallpaper_set), Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(ActivitySetAsWallpaper.this, getResources().getString(R.string.wallpaper_not_set), Toast.LENGTH_SHORT).show();
            }

            // Placed after the try/catch, so the dialog closes on both success and IOException.
            progressDialog.dismiss();
            // The interstitial request starts before finish closes this screen and returns to the
            // previous one.
            loadFacebookInterstitial(ActivitySetAsWallpaper.this);
            finish();

        }
    }

    public void loadNativeAd(final SquareLayout adContainer, final Context context){

        // Instantiate a NativeAd object.
        nativeAd=new NativeAd(context,AdIds.facebookNativeId);

        nativeAd.setAdListener(new NativeAdListener() {

            public void onMediaDownloaded (Ad ad){
                Log.e("","Native ad finished downloading all assets.");
            }
            public void onError (Ad ad, AdError error){
                Log.e("","Native ad failed to load: " + error.getErrorMessage());
            }
            public void onAdLoaded(Ad ad) {
                Log.d("","Native ad is loaded and ready to be displayed!");
            }
            public void onAdClicked (Ad ad){
                Log.d("","Native ad clicked!");                 }
            public void onLoggingImpression(Ad ad){
                Log.d("","Native ad impression logged!");
            }

        });
// Request an ad
        nativeAd.loadAd();

    }
    /**
     * Shows the Facebook interstitial as soon as it loads and falls back to AdMob on error. Any
     * exception thrown while building or loading is caught and discarded, so in that case no ad
     * and no fallback follow.
     */
    public void loadFacebookInterstitial(Context context){

        try {
            final InterstitialAd interstitialAd;
            // trim removes surrounding whitespace from the configured id before the ad is created.
            interstitialAd = new InterstitialAd(context, AdIds.facebookInterstitialId.trim());
            interstitialAd.setAdListener(new InterstitialAdListener(){
                @Override public void onInterstitialDisplayed(Ad ad) {}
                @Override public void onInterstitialDismissed(Ad ad){}
                @Override public void onError(Ad ad,AdError error) {
                    loadAdmobInterstitial(context,AdIds.admobInterstitialId);
                }
                @Override public void onAdLoaded(Ad ad){
                    interstitialAd.show();
                }
                @Override public void onAdClicked(Ad ad){}
                @Override public void onLoggingImpression(Ad ad){}
            });
            interstitialAd.loadAd();
        }
        catch (Exception e){

        }
    }
    /**
     * Builds a default AdRequest for the given unit id and shows the ad once it loads. An
     * exception here is swallowed, so no ad follows.
     */
    public void loadAdmobInterstitial(final Context context, String admobInterstitialId){
        try {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            final com.google.android.gms.ads.InterstitialAd interstitial = new com.google.android.gms.ads.InterstitialAd(context);
            interstitial.setAdUnitId(admobInterstitialId);
            interstitial.loadAd(adRequest);
            interstitial.setAdListener(new AdListener() {
                public void onAdLoaded() {

                    interstitial.show();
                }

                @Override
                public void onAdClosed() {

                }


                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Interstitial ad failed to load :(
                    StartAppAd.showAd(context);
                }
            });

        }
        catch(Exception e){

        }

    }

}
