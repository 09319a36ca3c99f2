/*
 * Reuses CategoryFragment's fetch and parsing with a different query, and on a tap opens the whole
 * list as pages.
 */
package com.brarazo.tvserial.KaleereinWallpaper.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brarazo.tvserial.KaleereinWallpaper.activities.ActivitySlideImage;
import com.brarazo.tvserial.KaleereinWallpaper.activities.WallpaperApplication;

/**
 * The newest wallpapers from the server; a tap opens them in ActivitySlideImage.
 */
public class RecentFragment extends CategoryFragment {

    @Override
    String url() {
        // The same base URL with latest=1 appended; the answer must have the same
        // MaterialWallpaper shape.
        return WallpaperApplication.baseUrl + "?latest=1";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The three arrays are filled in list order, so index i of each describes items.get(i) and
        // the tapped position opens the same wallpaper. ActivitySlideImage reads them under these
        // keys.
        String[] images = new String[items.size()], names = new String[items.size()], ids = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            images[i] = items.get(i).getImage();
            names[i] = items.get(i).getCategoryName();
            ids[i] = items.get(i).getCategoryId();
        }
        Intent intent = new Intent(getActivity(), ActivitySlideImage.class);
        intent.putExtra("POSITION_ID", position);
        intent.putExtra("IMAGE_ARRAY", images);
        intent.putExtra("IMAGE_CATNAME", names);
        intent.putExtra("ITEMID", ids);
        startActivity(intent);
    }
}
