package unnamed;

import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

/**
 * The media session of a download that is being played: it passes the player's state changes to
 * the download's playback callback, and lets go of the download once playback has ended.
 */
public class MediaSessionHolder {

    /** Follows one media controller; told when the playback it follows has ended. */
    public abstract static class PlaybackCallbackBase extends MediaControllerCompat.Callback {
        public MediaControllerCompat controller;

        public static void registerCallback(PlaybackCallbackBase callback, MediaControllerCompat controller) {
            callback.controller = controller;
            controller.registerCallback(callback);
        }

        public void onPlaybackEnded() {
        }
    }

    public PlaybackCallbackBase callback;
    public MediaControllerCompat controller;
    /** Run once playback has ended; the download drops this holder then. */
    public final Runnable onReleased;

    public MediaSessionHolder(PlaybackCallbackBase callback, Runnable onReleased) {
        this.callback = callback;
        this.onReleased = onReleased;
    }

    /**
     * A stopped, errored or empty state ends the playback: the callback is told and unregistered,
     * and the holder is released. Any other state goes to the callback as it is.
     */
    public void updateState(PlaybackStateCompat state) {
        int s = state == null ? PlaybackStateCompat.STATE_NONE : state.getState();
        if (s == PlaybackStateCompat.STATE_NONE || s == PlaybackStateCompat.STATE_STOPPED
                || s == PlaybackStateCompat.STATE_ERROR) {
            if (callback != null) {
                callback.onPlaybackEnded();
                if (controller != null) {
                    controller.unregisterCallback(callback);
                }
            }
            onReleased.run();
        } else if (callback != null) {
            callback.onPlaybackStateChanged(state);
        }
    }
}
