package unnamed;

import android.os.SystemClock;

/**
 * Stand-in for the embedded video player SDK's remote player. It renders no video: it keeps the
 * loaded video, its position and whether it plays (the position runs on the uptime clock while
 * playing), and reports state and position changes to the listeners it was given.
 */
public final class LocalPlayerService implements PlayerService {
    public String videoId;
    public boolean cueOnly;
    public int streamType;
    public String style;
    public boolean fullscreen;
    public boolean released;
    private boolean playing;
    private int positionMillis;
    private long playingSinceMillis;
    private PlaybackListenerProxy playbackListener;
    private ProgressListenerProxy progressListener;

    @Override
    public void loadVideo(String videoId, int startMillis) {
        open(videoId, startMillis);
        // A cue-only player keeps the loaded video waiting for play().
        if (!cueOnly) {
            play();
        }
    }

    @Override
    public void cueVideo(String videoId, int startMillis) {
        open(videoId, startMillis);
    }

    private void open(String videoId, int startMillis) {
        this.videoId = videoId;
        this.playing = false;
        this.positionMillis = Math.max(0, startMillis);
        report(VideoPlayer.PlayerState.LOADING);
        report(VideoPlayer.PlayerState.LOADED);
    }

    @Override
    public void play() {
        if (videoId == null || playing || released) {
            return;
        }
        playing = true;
        playingSinceMillis = SystemClock.uptimeMillis();
        report(VideoPlayer.PlayerState.PLAYING);
    }

    @Override
    public void pause() {
        if (!playing) {
            return;
        }
        positionMillis = getCurrentTimeMillis();
        playing = false;
        if (progressListener != null) {
            progressListener.onProgress(positionMillis);
        }
        report(VideoPlayer.PlayerState.PAUSED);
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public int getCurrentTimeMillis() {
        if (!playing) {
            return positionMillis;
        }
        return positionMillis + (int) (SystemClock.uptimeMillis() - playingSinceMillis);
    }

    @Override
    public void setCueOnly(boolean cueOnly) {
        this.cueOnly = cueOnly;
    }

    @Override
    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    @Override
    public void setStyle(String style) {
        this.style = style;
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    @Override
    public void release(boolean finishing) {
        if (playing) {
            positionMillis = getCurrentTimeMillis();
            playing = false;
        }
        released = true;
        playbackListener = null;
        progressListener = null;
    }

    @Override
    public void setPlaybackListener(PlaybackListenerProxy listener) {
        this.playbackListener = listener;
    }

    @Override
    public void setProgressListener(ProgressListenerProxy listener) {
        this.progressListener = listener;
    }

    @Override
    public void setMetadataListener(MetadataListenerProxy listener) {
        // Without a real video there is no duration or live flag to report.
    }

    private void report(VideoPlayer.PlayerState state) {
        if (playbackListener != null) {
            playbackListener.onStateChanged(state, null);
        }
    }
}
