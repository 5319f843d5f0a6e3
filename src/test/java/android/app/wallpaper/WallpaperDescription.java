package android.app.wallpaper;

/**
 * Host fix, not app code: Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 class,
 * which the SDK 35 android-all jar lacks, so loading WallpaperManager fails without it.
 */
public final class WallpaperDescription {
}
