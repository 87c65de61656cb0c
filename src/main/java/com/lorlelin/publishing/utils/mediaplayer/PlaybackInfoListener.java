package com.lorlelin.publishing.utils.mediaplayer;

/**
 * What MediaPlayerHolder reports: times in milliseconds, states as below.
 */
public interface PlaybackInfoListener {

    int PLAYING = 1;
    int PAUSED = 2;
    int COMPLETED = 3;

    void onDurationChanged(int duration);

    /** Once a second while playing. */
    void onPositionChanged(int position);

    void onStateChanged(int state);

    void onPlaybackCompleted();
}
