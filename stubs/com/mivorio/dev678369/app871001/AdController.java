// Stand-in for the ad service's controller: no ad service is rebuilt here, and this one serves no
// ads. getInstance gives the one controller the viewer hands to its pages.
package com.mivorio.dev678369.app871001;

import android.content.Context;

public final class AdController {
    private static AdController instance;

    private AdController() {
    }

    public static synchronized AdController getInstance(Context context) {
        if (instance == null) {
            instance = new AdController();
        }
        return instance;
    }
}
