package com.lorlelin.publishing.utils.mediaplayer;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Plays one track at a time from a URL. loadMedia prepares it (the player is then ready for
 * play, seekTo and PlaybackParams); release frees it until the next loadMedia.
 */
public class MediaPlayerHolder {

    private static final String TAG = "MediaPlayerHolder";
    private static final int POSITION_INTERVAL_MS = 1000;

    /** Null before the first loadMedia and after release. */
    public MediaPlayer mMediaPlayer;
    private boolean mPrepared;
    private PlaybackInfoListener mPlaybackInfoListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mPositionUpdate = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                if (mPlaybackInfoListener != null) {
                    mPlaybackInfoListener.onPositionChanged(mMediaPlayer.getCurrentPosition());
                }
                mHandler.postDelayed(this, POSITION_INTERVAL_MS);
            }
        }
    };

    public void setmPlaybackInfoListener(PlaybackInfoListener listener) {
        mPlaybackInfoListener = listener;
    }

    /** Replaces the current track with the one at url. A track that fails to load stays silent. */
    public void loadMedia(String url) {
        release();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mHandler.removeCallbacks(mPositionUpdate);
                if (mPlaybackInfoListener != null) {
                    mPlaybackInfoListener.onStateChanged(PlaybackInfoListener.COMPLETED);
                    mPlaybackInfoListener.onPlaybackCompleted();
                }
            }
        });
        try {
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.prepare();
            mPrepared = true;
            if (mPlaybackInfoListener != null) {
                mPlaybackInfoListener.onDurationChanged(mMediaPlayer.getDuration());
            }
        } catch (Exception e) {
            Log.e(TAG, "cannot load " + url, e);
        }
    }

    public boolean isPlaying() {
        return mPrepared && mMediaPlayer.isPlaying();
    }

    public void play() {
        if (mPrepared && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
            if (mPlaybackInfoListener != null) {
                mPlaybackInfoListener.onStateChanged(PlaybackInfoListener.PLAYING);
            }
            mHandler.removeCallbacks(mPositionUpdate);
            mHandler.post(mPositionUpdate);
        }
    }

    public void pause() {
        if (isPlaying()) {
            mMediaPlayer.pause();
            if (mPlaybackInfoListener != null) {
                mPlaybackInfoListener.onStateChanged(PlaybackInfoListener.PAUSED);
            }
        }
    }

    public void seekTo(int position) {
        if (mPrepared) {
            mMediaPlayer.seekTo(position);
        }
    }

    /** Sets the playback speed (Android 6 and later); a paused track stays paused. */
    public void PlaybackParams(float speed) {
        if (mPrepared && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean playing = mMediaPlayer.isPlaying();
            mMediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
            // A speed set on a track that is not playing starts it.
            if (!playing && mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
        }
    }

    public void release() {
        mHandler.removeCallbacks(mPositionUpdate);
        mPrepared = false;
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
