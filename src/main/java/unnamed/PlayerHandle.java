package unnamed;

/**
 * The embedded player as VideoPlayer drives it, and the listener and callback shapes it hands to
 * the player.
 */
public interface PlayerHandle {

    /** Why the player failed. */
    enum ErrorCause {
        INTERNAL_ERROR
    }

    /** How much of the player's own controls are shown. */
    enum Style {
        DEFAULT,
        CHROMELESS
    }

    /** Whatever produced the player (its fragment). */
    interface Provider {
    }

    interface InitCallback {
        void onCreated(Provider provider, PlayerHandle player, boolean wasRestored);

        void onError(Provider provider, PlayerInitResult result);
    }

    interface PlaybackListener {
        void onStateChanged(VideoPlayer.PlayerState newState, ErrorCause reason);
    }

    interface ProgressListener {
        /** The playback position in milliseconds. */
        void onProgress(int position);
    }

    interface MetadataListener {
        void onVideoDataChange(boolean live, double duration);
    }
}
