/*
 * Base for interstitial ad helpers: subclasses load and show the ad and report a state code, while
 * this class sequences the caller's follow-up action around the ad. showInterstitial stores the
 * action and runs it at most once, either immediately or after the subclass reports a close or
 * error through onInterstitialClosed or onInterstitialError. Each of those paths also resumes
 * banner ads. Static fields hold audio state shared by every instance, which the nested receiver
 * fills in.
 */
package com.mivorio.dev678369.app871001;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.mivorio.dev678369.app871001.AudioService.PlaybackState;

public abstract class InterstitialHelperBase {
    static AudioItem audioItem;
    static boolean awaitingAudioItem;
    static Context appContext;
    static LocalBroadcastManager broadcastManager;
    static AudioServiceReceiver audioServiceReceiver;
    private Runnable pendingAction;

    boolean ready = true;

    protected abstract boolean isLoaded();
    protected abstract boolean loadInterstitial(Activity activity);
    protected abstract boolean show();
    protected abstract boolean isEnabled();

    protected abstract void notifyStateChanged();
    protected abstract int getState();
    public String getPlacementName() {
        return "developer_forgot_about_this_one";
    }
    protected void onCleanup() {}
    protected void onActivityResumed(Activity activity) {}
    protected void onActivityPaused(Activity activity) {}

    /**
     * If the state is IDLE the action runs before show(). Otherwise it runs right after show()
     * when show fails or the state reads LOADED, and in all other cases it waits for the close or
     * error callback.
     */
    public final boolean showInterstitial(Runnable action) {
        boolean result;

        pendingAction = action;
        if (getState() == InterstitialState.IDLE) {
            runPendingAction();
            AdBannerLoader.resumeBanners();
        }

        result = show();
        if (!result || getState() == InterstitialState.LOADED) {
            runPendingAction();
            AdBannerLoader.resumeBanners();
        }

        return result;
    }

    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            // Clearing after running guarantees a stored action never runs twice.
            pendingAction = null;
        }
    }

    protected final void onInterstitialClosed() {
        if (getState() == InterstitialState.CLOSED || getState() == InterstitialState.FAILED) {
            runPendingAction();
        }
        // Banners resume after any close, whatever the state.
        AdBannerLoader.resumeBanners();
    }

    protected final void onInterstitialError() {
        if (getState() == InterstitialState.FAILED) {
            runPendingAction();
        }
        AdBannerLoader.resumeBanners();
    }

    public static class AudioServiceReceiver extends BroadcastReceiver {

        public AudioServiceReceiver() {
            super();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if ("".equals(action)) {
                    String name = intent.getStringExtra("");
                    // valueOf throws on a missing or unknown name. Only Paused has an effect: when
                    // an item is awaited, it stores the parcelable extra and clears the waiting
                    // flag.
                    PlaybackState state = PlaybackState.valueOf(name);
                    {
                        switch (state) {
                            case Playing:
                                break;
                            case Preparing:
                                break;
                            case Stopped:
                                break;
                            case Paused:
                                if (awaitingAudioItem) {
                                    audioItem = intent.getParcelableExtra("");

                                    awaitingAudioItem = false;
                                }
                                break;
                        }
                    }
                }
            }
        }
    }
}
