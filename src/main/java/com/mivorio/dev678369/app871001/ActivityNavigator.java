package com.mivorio.dev678369.app871001;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens screens behind the interstitial: the intent starts once the interstitial is done or was
 * never shown.
 */
public final class ActivityNavigator {
    private static final InterstitialHelperBase interstitial = new InterstitialHelper();

    private ActivityNavigator() {
    }

    public static void launch(final Activity activity, final Intent intent) {
        interstitial.showInterstitial(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
