package com.opera.android.news.social.widget;

import unnamed.PlayerControls;
import unnamed.PlayerControls.PlayState;

/**
 * What a video's controls ask of the {@link VideoView} they sit on: its playback state, position,
 * duration and buffer, and play, pause and replay. {@link #seeking} is set by the controls while
 * the user drags the seek bar.
 */
public abstract class VideoViewCallback implements PlayerControls.VideoCallback {
    public final VideoView videoView;
    public boolean seeking;

    public VideoViewCallback(VideoView videoView) {
        this.videoView = videoView;
    }

    public void pauseVideo() {
        videoView.pause(false);
    }

    public void playVideo() {
        videoView.play();
    }

    /** Starts a finished or failed video again from a freshly prepared player. */
    public void replayVideo() {
        videoView.prepare();
    }

    public long getPosition() {
        return videoView.getPosition();
    }

    public long getDuration() {
        return videoView.getDuration();
    }

    public boolean isReady() {
        return videoView.player != null && videoView.player.playerListener.isReady;
    }

    public int getBufferedPercent() {
        return videoView.player == null ? 0 : videoView.player.player.player.getBufferedPercentage();
    }

    public PlayState getState() {
        if (videoView.player == null) {
            return PlayState.IDLE;
        }
        if (videoView.player.playerListener.isNearEnd) {
            return PlayState.COMPLETE;
        }
        if (seeking) {
            return PlayState.SEEK;
        }
        if (videoView.player.isPlaying()) {
            return PlayState.PLAY;
        }
        return isReady() ? PlayState.PAUSE : PlayState.IDLE;
    }
}
