package unnamed;

import com.google.android.exoplayer2.source.TrackGroupArray;

/**
 * Stand-in for the media player library's player interface: only the members the player copy
 * calls or implements.
 */
public interface SettingsStore2 {

    void handleResponse(MediaSource4 mediaSource);

    int getRendererType(int index);

    ItemArray getCurrentTrackSelections();

    PlayerMessage createRequest(PlayerMessage.MessageCallback callback);

    boolean isPlayingAd();

    long getTotalBufferedDuration();

    int getCurrentAdGroupIndex();

    int getCurrentAdIndexInGroup();

    void addListener(Listener listener);

    void removeListener(Listener listener);

    int getPlaybackState();

    int getPlaybackSuppressionReason();

    boolean getPlayWhenReady();

    void setPlayWhenReady(boolean playWhenReady);

    ScaleFactor getPlaybackParameters();

    int getRepeatMode();

    void setRepeatMode(int repeatMode);

    void setShuffleModeEnabled(boolean shuffleModeEnabled);

    boolean getShuffleModeEnabled();

    PlaybackFailureException getPlayerError();

    void seekTo(int windowIndex, long positionMs);

    void seekTo(long positionMs);

    long getDuration();

    long getCurrentPosition();

    void stop(boolean reset);

    void stop();

    int getBufferedPercentage();

    void release();

    int getCurrentWindowIndex();

    long getPlayerPosition();

    long getContentPosition();

    long getContentBufferedPosition();

    TrackGroupArray getCurrentTrackGroups();

    Timeline2 getCurrentTimeline();

    AudioComponent getAudioComponent();

    VideoComponent getVideoComponent();

    /** Receives the player's state changes. */
    interface Listener {
        /**
         * Abstract here like every listener method but the next, so implementers must write each;
         * the library's listener gives all its methods defaults.
         */
        void onTimelineChanged(Timeline2 timeline, int reason);

        /**
         * This default is empty and nothing here calls it, while the library's two-argument
         * onTimelineChanged by default forwards to it.
         */
        default void onTimelineChanged(Timeline2 timeline, Object manifest, int reason) {
        }

        void onTracksChanged(TrackGroupArray trackGroups, ItemArray trackSelections);

        void onLoadingChanged(boolean isLoading);

        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason);

        void onIsPlayingChanged(boolean isPlaying);

        void onRepeatModeChanged(int repeatMode);

        void onShuffleModeEnabledChanged(boolean shuffleModeEnabled);

        void onPlayerError(PlaybackFailureException error);

        void onPositionDiscontinuity(int reason);

        void onPlaybackParametersChanged(ScaleFactor playbackParameters);

        void onSeekProcessed();
    }

    /** The audio side of the player. */
    interface AudioComponent {
    }

    /** The video side of the player. */
    interface VideoComponent {
    }
}
