/*
 * SQLite store with two tables of the same shape, each keyed by image URL. addItem and
 * getItemsByCategory serve the per-category cache, and toggleFavorite and getFavorites serve the
 * favourites. Both read paths go through query, which turns rows back into Category2 in insertion
 * order. Callers open and close their own instances.
 */
package com.brarazo.tvserial.KaleereinWallpaper.utilities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brarazo.tvserial.KaleereinWallpaper.models.Category2;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps on the device the wallpapers of each category loaded online, for offline use, and the
 * user's favourite wallpapers. A wallpaper is one row per image URL in each table.
 */
public class CategoryDatabase2 extends SQLiteOpenHelper {
    private static final String TABLE_CATEGORY = "category";
    private static final String TABLE_FAVORITE = "favorite";

    public CategoryDatabase2(Context context) {
        // onCreate runs only when the database file does not exist yet.
        super(context, "wallpapers.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_CATEGORY + " (name TEXT, image TEXT PRIMARY KEY, cid TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_FAVORITE + " (name TEXT, image TEXT PRIMARY KEY, cid TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Stores a wallpaper; loading a category again replaces its rows instead of adding copies.
     */
    public void addItem(Category2 item) {
        // With image as the primary key, an existing row with the same URL is deleted and the new
        // one is inserted; loading Cars twice still leaves three rows.
        getWritableDatabase().insertWithOnConflict(TABLE_CATEGORY, null, values(item), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public List<Category2> getItemsByCategory(String categoryId) {
        // Returns an empty list for a category never cached.
        return query(TABLE_CATEGORY, "cid = ?", new String[]{categoryId});
    }

    public List<Category2> getFavorites() {
        return query(TABLE_FAVORITE, null, null);
    }

    /**
     * Removes the wallpaper from the favourites when it is there, else adds it.
     *
     * @return true when it is a favourite now
     */
    public boolean toggleFavorite(Category2 item) {
        SQLiteDatabase db = getWritableDatabase();
        // delete returns the number of rows removed, which is 0 or 1 because image is the primary
        // key; 1 means the wallpaper was a favourite.
        if (db.delete(TABLE_FAVORITE, "image = ?", new String[]{item.getImage()}) > 0) {
            return false;
        }
        db.insert(TABLE_FAVORITE, null, values(item));
        return true;
    }

    private static ContentValues values(Category2 item) {
        ContentValues values = new ContentValues();
        values.put("name", item.getCategoryName());
        values.put("image", item.getImage());
        values.put("cid", item.getCategoryId());
        return values;
    }

    private List<Category2> query(String table, String selection, String[] arguments) {
        List<Category2> items = new ArrayList<Category2>();
        // Ordering by rowid gives the order in which rows were inserted. The getString indices
        // below follow the projection's order: name, image, cid.
        Cursor cursor = getReadableDatabase().query(table, new String[]{"name", "image", "cid"},
                selection, arguments, null, null, "rowid");
        while (cursor.moveToNext()) {
            items.add(new Category2(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        return items;
    }
}
