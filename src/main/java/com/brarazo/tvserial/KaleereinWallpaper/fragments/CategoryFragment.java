/*
 * Loads a JSON list of items off the main thread and shows it in a GridView; subclasses reuse this
 * flow by overriding url(), load() or onItemClick. onCreateView inflates the grid and calls
 * load(), and LoadTask fetches url() in the background and hands the parsed rows to show(). show()
 * replaces items and the adapter together. onItemClick reads items by the tapped position, so
 * items must always be the list behind the current adapter.
 */
package com.brarazo.tvserial.KaleereinWallpaper.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.brarazo.tvserial.KaleereinWallpaper.R;
import com.brarazo.tvserial.KaleereinWallpaper.activities.ActivityWallpaperByCategory;
import com.brarazo.tvserial.KaleereinWallpaper.activities.WallpaperApplication;
import com.brarazo.tvserial.KaleereinWallpaper.adapters.CategoryGridAdapter;
import com.brarazo.tvserial.KaleereinWallpaper.common.SelectedCategory;
import com.brarazo.tvserial.KaleereinWallpaper.common.WebService;
import com.brarazo.tvserial.KaleereinWallpaper.models.Category2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen: the server's categories in a grid. A tap selects the category and opens
 * ActivityWallpaperByCategory.
 */
public class CategoryFragment extends Fragment implements AdapterView.OnItemClickListener {
    GridView grid;
    /**
     * Starts empty and is replaced as a whole by show, never changed in place.
     */
    List<Category2> items = new ArrayList<Category2>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        grid = (GridView) inflater.inflate(R.layout.fragment_grid, container, false);
        grid.setOnItemClickListener(this);
        // The grid must exist before load(), since show() sets its adapter, synchronously in
        // FavoriteFragment's case.
        load();
        return grid;
    }

    String url() {
        return WallpaperApplication.baseUrl;
    }

    void load() {
        new LoadTask().execute(url());
    }

    void show(List<Category2> rows) {
        items = rows;
        grid.setAdapter(new CategoryGridAdapter(getActivity(), R.layout.lsv_item_grid_wallpaper, items, grid.getNumColumns()));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SelectedCategory.categoryId = items.get(position).getCategoryId();
        SelectedCategory.categoryName = items.get(position).getCategoryName();
        startActivity(new Intent(getActivity(), ActivityWallpaperByCategory.class));
    }

    /**
     * Fetches the url and shows the rows of its MaterialWallpaper array; a failed request or an
     * answer that does not parse shows network_error and an empty grid.
     */
    private class LoadTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            return WebService.getJsonFromUrl(urls[0]);
        }

        @Override
        protected void onPostExecute(String json) {
            // The fragment may have been removed while the request ran; without this check
            // getActivity() would be null below.
            if (!isAdded()) {
                return;
            }
            List<Category2> rows = new ArrayList<Category2>();
            try {
                // The answer must be an object whose MaterialWallpaper array holds objects with
                // cat_name, images and cid. A missing key stops the loop, and the rows read before
                // it are still shown.
                JSONArray list = new JSONObject(json).getJSONArray("MaterialWallpaper");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject item = list.getJSONObject(i);
                    rows.add(new Category2(item.getString("cat_name"), item.getString("images"), item.getString("cid")));
                }
            } catch (Exception e) {
                Toast.makeText(getActivity(), R.string.network_error, Toast.LENGTH_SHORT).show();
            }
            // Called on every path, so even after a failure the grid gets an adapter.
            show(rows);
        }
    }
}
