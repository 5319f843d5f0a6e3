package com.mivorio.dev678369.app871001;

/** Holds the playback states that InterstitialHelperBase.AudioServiceReceiver is told about. */
public final class AudioService {
    public enum PlaybackState { Playing, Preparing, Stopped, Paused }

    private AudioService() {
    }
}
