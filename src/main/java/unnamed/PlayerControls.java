package unnamed;

import com.opera.android.news.social.widget.VideoView;

/**
 * The controls laid over a video view: the view attaches them, tells them the playback state and
 * the duration, passes taps on, and gives them a callback to drive the player with.
 */
public interface PlayerControls {
    enum PlayState {
        IDLE,
        INIT,
        PLAY,
        PAUSE,
        SEEK,
        STOP,
        COMPLETE,
        FAIL
    }

    /** How the controls read and drive the player of the view they are attached to. */
    interface VideoCallback {
        long getPosition();

        long getDuration();

        PlayState getState();

        boolean isPlaying();

        boolean isPaused();

        void pause();

        void play();

        void prepare();

        int getBufferPercentage();
    }

    /** Hears about playback; returning true means the event was handled. */
    interface Listener {
        boolean onPaused();

        boolean onStopped();

        boolean onStarted();

        boolean onCompleted();
    }

    /** Implemented by the full-screen player's controller view; it declares no calls of its own. */
    interface Callbacks {
    }

    void attach(VideoView view);

    void detach(VideoView view);

    void setState(PlayState state);

    void setDuration(long duration);

    void setCallback(VideoCallback callback);

    void singleTap();

    void doubleTap();
}
