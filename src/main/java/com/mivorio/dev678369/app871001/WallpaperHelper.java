package com.mivorio.dev678369.app871001;

import android.app.Activity;
import android.content.Intent;

/**
 * Asks the device which wallpaper paths it offers: the ACTION_ATTACH_DATA chooser, or the system's
 * wallpaper picker as a fallback.
 */
public final class WallpaperHelper {
    private WallpaperHelper() {
    }

    public static boolean canUseChooser() {
        return resolves(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    public static boolean hasWallpaperFallback() {
        return resolves(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    public static void showWallpaperFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    private static boolean resolves(Intent intent) {
        return intent.resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
    }
}
