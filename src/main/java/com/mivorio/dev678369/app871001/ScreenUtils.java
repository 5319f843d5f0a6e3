package com.mivorio.dev678369.app871001;

import android.content.Context;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    /** A screen whose shorter side is at least 600dp. */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** The screen's width in pixels. */
    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
