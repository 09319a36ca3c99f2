/*
 * Replaces the network load with a synchronous read of the favourite table. onResume reloads, so a
 * favourite toggled in ActivitySlideImage shows on return.
 */
package com.brarazo.tvserial.KaleereinWallpaper.fragments;

import com.brarazo.tvserial.KaleereinWallpaper.utilities.CategoryDatabase2;

/**
 * The favourite wallpapers kept on the device, reloaded each time the screen shows; a tap opens
 * them in ActivitySlideImage.
 */
public class FavoriteFragment extends RecentFragment {

    @Override
    void load() {
        CategoryDatabase2 database = new CategoryDatabase2(getActivity());
        show(database.getFavorites());
        // getFavorites has already built its list from the cursor, so closing here loses nothing.
        database.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }
}
