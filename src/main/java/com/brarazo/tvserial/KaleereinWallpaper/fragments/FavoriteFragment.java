package com.brarazo.tvserial.KaleereinWallpaper.fragments;

import com.brarazo.tvserial.KaleereinWallpaper.utilities.CategoryDatabase2;

/**
 * The favourite wallpapers kept on the device, reloaded each time the screen shows; a tap opens
 * them in ActivitySlideImage.
 */
public class FavoriteFragment extends RecentFragment {

    @Override
    void load() {
        show(new CategoryDatabase2(getActivity()).getFavorites());
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }
}
