/*
 * Checks, through a subclass whose state and show result the test sets by hand, when
 * InterstitialHelperBase runs the action passed to showInterstitial: at once, or held until a
 * close or error callback arrives in the matching state. A counter that one Runnable bumps records
 * each run. The last test drives the nested audio receiver with an intent whose parcelable extra
 * is always the same item, and checks the static fields that the receiver and the base class
 * share.
 */
package com.mivorio.dev678369.app871001;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialHelperBaseTest {
    /**
     * The state the tests use to mean an interstitial is on screen; with show() succeeding in this
     * state, the action is held back.
     */
    private static final int SHOWING = 99;

    /** Reports the state and show result the test sets. */
    static final class Helper extends InterstitialHelperBase {
        /**
         * Drives both isLoaded and getState, so the two always agree.
         */
        int state;
        /**
         * The result that show() reports to the base class.
         */
        boolean shows;

        @Override protected boolean isLoaded() { return state == InterstitialState.LOADED; }
        @Override protected boolean loadInterstitial(Activity activity) { return false; }
        @Override protected boolean show() { return shows; }
        @Override protected boolean isEnabled() { return true; }
        @Override protected void notifyStateChanged() { }
        @Override protected int getState() { return state; }
    }

    /**
     * JUnit builds a new instance for each test, so every test starts with a fresh helper and runs
     * at zero.
     */
    private final Helper helper = new Helper();
    private int runs;
    private final Runnable action = new Runnable() {
        @Override
        public void run() {
            runs++;
        }
    };

    @Test
    public void actionRunsOnceAtOnceWhenIdleLoadedOrShowFails() {
        helper.state = InterstitialState.IDLE;
        // From IDLE nothing is shown, so the result is false and the action runs before the call
        // returns.
        assertFalse(helper.showInterstitial(action));
        assertEquals(1, runs);

        helper.state = InterstitialState.LOADED;
        helper.shows = true;
        // LOADED with a successful show still runs the action at once, taking the count from 1 to
        // 2.
        assertTrue(helper.showInterstitial(action));
        assertEquals(2, runs);

        helper.state = SHOWING;
        helper.shows = false;
        helper.showInterstitial(action);
        assertEquals(3, runs);
    }

    @Test
    public void shownInterstitialRunsTheActionOnceOnCloseOrError() {
        // SHOWING with a successful show holds the action until a callback releases it.
        helper.state = SHOWING;
        helper.shows = true;
        helper.showInterstitial(action);
        // Both callbacks arrive while the state is still SHOWING, so neither releases the held
        // action.
        helper.onInterstitialClosed();
        helper.onInterstitialError();
        assertEquals(0, runs);

        helper.state = InterstitialState.CLOSED;
        helper.onInterstitialClosed();
        // The second close finds no action left to run, so the count stays at 1.
        helper.onInterstitialClosed();
        assertEquals(1, runs);

        helper.state = SHOWING;
        helper.showInterstitial(action);
        helper.state = InterstitialState.CLOSED;
        // An error callback in the CLOSED state does not release the action; only FAILED does, as
        // the next step shows (1 becomes 2).
        helper.onInterstitialError();
        assertEquals(1, runs);
        helper.state = InterstitialState.FAILED;
        helper.onInterstitialError();
        assertEquals(2, runs);
    }

    @Test
    public void audioReceiverStoresTheItemOnPausedOnlyWhileAwaiting() {
        // An item unparcelled from an empty Parcel is enough here, because the test only checks
        // that the same instance is stored.
        final AudioItem item = AudioItem.CREATOR.createFromParcel(Parcel.obtain());
        Intent intent = new Intent("") {
            @Override
            public <T extends android.os.Parcelable> T getParcelableExtra(String name) {
                // Every extra lookup returns the item, whatever name the receiver asks for.
                return (T) item;
            }
        };
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        // These statics outlive a single test, so they are reset before the receiver reads them.
        InterstitialHelperBase.audioItem = null;
        InterstitialHelperBase.awaitingAudioItem = true;

        // putExtra returns the same intent, so each call replaces the single state extra that the
        // receiver reads.
        receiver.onReceive(null, intent.putExtra("", "Playing"));
        assertTrue(InterstitialHelperBase.awaitingAudioItem);

        receiver.onReceive(null, intent.putExtra("", "Paused"));
        assertSame(item, InterstitialHelperBase.audioItem);
        assertFalse(InterstitialHelperBase.awaitingAudioItem);

        InterstitialHelperBase.audioItem = null;
        // The intent still carries "Paused", but awaitingAudioItem is now false, so the item is
        // not stored again.
        receiver.onReceive(null, intent);
        assertEquals(null, InterstitialHelperBase.audioItem);
    }
}
