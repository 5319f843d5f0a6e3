package com.mivorio.dev678369.app871001;

/** The states an InterstitialHelperBase subclass reports through getState. */
public final class InterstitialState {
    public static final int IDLE = 0;
    public static final int LOADED = 1;
    public static final int CLOSED = 2;
    public static final int FAILED = 3;

    private InterstitialState() {
    }
}
