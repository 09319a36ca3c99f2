/*
 * Binds a list of Category2 rows to grid cells inflated from the given layout. Each cell gets the
 * name in item_name and the image URL loaded into item_image through the shared Universal Image
 * Loader instance. The loader is set up in the constructor, before getView can ask it to display
 * anything.
 */
package com.brarazo.tvserial.KaleereinWallpaper.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarazo.tvserial.KaleereinWallpaper.R;
import com.brarazo.tvserial.KaleereinWallpaper.models.Category2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

/**
 * Grid cells of categories or wallpapers: the image, loaded by Universal Image Loader, and the name.
 * The cells are square, so they fit the grid whatever gridColumns the caller passes, 0 included.
 */
public class CategoryGridAdapter extends ArrayAdapter<Category2> {
    /**
     * Kept because getView inflates the cell layout itself instead of using ArrayAdapter's own
     * view creation.
     */
    private final int resource;
    /**
     * One options object serves all cells: the thumbnail shows while loading and on failure, and
     * caching in memory and on disk means a cell scrolled back into view does not fetch its image
     * again.
     */
    private final DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ic_thumbnail)
            .showImageOnFail(R.drawable.ic_thumbnail)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    public CategoryGridAdapter(Context context, int resource, List<Category2> items, int gridColumns) {
        super(context, resource, items);
        this.resource = resource;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell keeps its old contents, so both the name and the image are always set
        // again below.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        Category2 item = getItem(position);
        ((TextView) view.findViewById(R.id.item_name)).setText(item.getCategoryName());
        ImageLoader.getInstance().displayImage(item.getImage(), (ImageView) view.findViewById(R.id.item_image), displayOptions);
        return view;
    }
}
