// Stand-in for the ad service's interstitial: no ad service is rebuilt here, so there is never an
// interstitial to show. Its state stays IDLE, so InterstitialHelperBase runs the pending action at
// once.
package com.mivorio.dev678369.app871001;

import android.app.Activity;

public final class InterstitialHelper extends InterstitialHelperBase {
    @Override
    protected boolean isLoaded() {
        return false;
    }

    @Override
    protected boolean loadInterstitial(Activity activity) {
        return false;
    }

    @Override
    protected boolean show() {
        return false;
    }

    @Override
    protected boolean isEnabled() {
        return false;
    }

    @Override
    protected void notifyStateChanged() {
    }

    @Override
    protected int getState() {
        return InterstitialState.IDLE;
    }
}
