package android.app.wallpaper;

/**
 * Test-only shim: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class, which
 * SDK 35 lacks, so WallpaperManager could not load under Robolectric without it. Nothing uses it.
 */
public final class WallpaperDescription {
}
