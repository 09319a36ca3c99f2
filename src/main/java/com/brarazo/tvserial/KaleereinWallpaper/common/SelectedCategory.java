/*
 * Process-wide static state: CategoryFragment writes both fields on a tap, and they keep their
 * values until the next tap.
 */
package com.brarazo.tvserial.KaleereinWallpaper.common;

/**
 * The category the user tapped last; ActivityWallpaperByCategory shows it.
 */
public class SelectedCategory {
    public static String categoryId;
    public static String categoryName;
}
