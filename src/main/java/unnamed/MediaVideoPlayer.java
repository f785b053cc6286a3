package unnamed;

import android.media.MediaPlayer;

/**
 * BaseVideoPlayer on the platform MediaPlayer: the player's callbacks go to the listeners the view
 * sets; buffering is read from the info codes 701 (start) and 702 (end).
 */
public class MediaVideoPlayer extends BaseVideoPlayer implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnCompletionListener {
    public final MediaPlayer player = new MediaPlayer();

    public MediaVideoPlayer() {
        player.setOnPreparedListener(this);
        player.setOnErrorListener(this);
        player.setOnInfoListener(this);
        player.setOnSeekCompleteListener(this);
        player.setOnVideoSizeChangedListener(this);
        player.setOnCompletionListener(this);
    }

    @Override
    public void start() {
        player.start();
    }

    @Override
    public void setVolume(float volume) {
        player.setVolume(volume, volume);
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    /**
     * The video is read from its uri, so the player keeps no media data of its own to free; the
     * listeners are dropped by the caller.
     */
    public void releaseCache() {
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (preparedListener != null) {
            preparedListener.onPrepared(this);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (errorHandler != null) {
            errorHandler.onError(this, what, extra);
        }
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (bufferingListener != null && (what == MediaPlayer.MEDIA_INFO_BUFFERING_START || what == MediaPlayer.MEDIA_INFO_BUFFERING_END)) {
            bufferingListener.onBufferingChanged(what == MediaPlayer.MEDIA_INFO_BUFFERING_START);
        }
        return infoListener != null && infoListener.onInfo(this, what, extra);
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (seekListener != null) {
            seekListener.onSeekComplete();
        }
    }

    /** The view's seek listener is also its end-of-playback handler: it marks the video completed. */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (seekListener != null) {
            seekListener.onSeekComplete();
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (sizeChangedListener != null) {
            sizeChangedListener.onSizeChanged(width, height);
        }
    }
}
