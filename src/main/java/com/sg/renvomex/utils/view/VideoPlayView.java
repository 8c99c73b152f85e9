/*
 * Wraps VideoView so that each start or pause call is reported to the one listener set by
 * setOnPlayPauseListener, after the player has acted. With no listener set, nothing is reported.
 */
package com.sg.renvomex.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that tells its listener when playback is started or paused.
 */
public class VideoPlayView extends VideoView {
    private PlayPauseListener playPauseListener;

    public VideoPlayView(Context context) {
        super(context);
    }

    public VideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnPlayPauseListener(PlayPauseListener listener) {
        playPauseListener = listener;
    }

    @Override
    public void start() {
        super.start();
        // The listener runs after super.start returns, so it sees the player already started.
        if (playPauseListener != null) playPauseListener.onPlaybackStarted();
    }

    @Override
    public void pause() {
        super.pause();
        if (playPauseListener != null) playPauseListener.onPlaybackPaused();
    }

    public interface PlayPauseListener {
        void onPlaybackStarted();

        void onPlaybackPaused();
    }
}
