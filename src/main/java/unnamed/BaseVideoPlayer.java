package unnamed;

/**
 * The player behind the ad video view (VideoPlayerView): it plays one video and tells the view's
 * listeners when it is prepared, buffers, finishes a seek, reports progress or info, changes size
 * or fails.
 */
public abstract class BaseVideoPlayer {
    public interface PreparedListener {
        void onPrepared(BaseVideoPlayer player);
    }

    public interface ErrorHandler {
        void onError(BaseVideoPlayer player, int what, int extra);
    }

    public interface BufferingListener {
        void onBufferingChanged(boolean buffering);
    }

    public interface SeekListener {
        void onSeekComplete();
    }

    public interface ProgressListener {
        void onProgress(long position);
    }

    public interface InfoListener {
        boolean onInfo(BaseVideoPlayer player, int what, int extra);
    }

    public interface SizeChangedListener {
        void onSizeChanged(int width, int height);
    }

    public PreparedListener preparedListener;
    public ErrorHandler errorHandler;
    public BufferingListener bufferingListener;
    public SeekListener seekListener;
    public ProgressListener progressListener;
    public InfoListener infoListener;
    public SizeChangedListener sizeChangedListener;

    public abstract void start();

    public abstract void setVolume(float volume);
}
