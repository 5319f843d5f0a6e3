// Stand-in for the ad service's banner loader: no ad service is rebuilt here, so no banner or
// content ad is ever served. A container handed in is left empty and hidden.
package com.mivorio.dev678369.app871001;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.mivorio.dev678369.app871001.ads.AdPlacement;

public final class AdBannerLoader {
    private AdBannerLoader() {
    }

    public static void loadBanner() {
    }

    public static void loadBanner(Activity activity, LinearLayout container) {
        hide(container);
    }

    public static void loadBanner(Activity activity, LinearLayout container, AdPlacement placement) {
        hide(container);
    }

    public static void attachContentAd(Activity activity, LinearLayout container) {
        hide(container);
    }

    public static void resumeBanners() {
    }

    private static void hide(LinearLayout container) {
        if (container != null) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }
}
