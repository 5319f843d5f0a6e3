package com.mivorio.dev678369.app871001;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;

public final class FeatureFlags {
    private FeatureFlags() {
    }

    /** True when the device forbids setting the wallpaper. */
    public static boolean isWallpaperRestricted() {
        return !WallpaperManager.getInstance(MivorioApplication.getInstance()).isSetWallpaperAllowed();
    }

    /** Shares the app: its name and its store link. */
    public static Intent createShareIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name)
                + " https://play.google.com/store/apps/details?id=" + context.getPackageName());
        return intent;
    }
}
