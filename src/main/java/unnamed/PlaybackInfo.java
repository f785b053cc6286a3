package unnamed;

import com.google.android.exoplayer2.source.TrackGroupArray;

/**
 * One immutable snapshot of the player's state: the timeline, the playing and the buffered
 * period with their positions (in microseconds), the playback state and error, whether the source
 * is loading, and the tracks chosen. The player swaps in a new snapshot on each change and tells
 * its listeners what differs from the old one.
 */
public final class PlaybackInfo {
    public final Timeline2 timeline;
    public final MediaSource4.MediaPeriodId periodId;
    public final long startPositionUs;
    /** The position in the content while an ad plays, or the unset marker. */
    public final long contentPositionUs;
    public final int playbackState;
    public final PlaybackFailureException playbackError;
    public final boolean isLoading;
    public final TrackGroupArray trackGroups;
    public final ValueSnapshot trackSelectorResult;
    public final MediaSource4.MediaPeriodId bufferedPeriodId;
    public final long bufferedPositionUs;
    public final long totalBufferedDurationUs;
    public final long positionUs;

    public PlaybackInfo(Timeline2 timeline, MediaSource4.MediaPeriodId periodId, long startPositionUs,
                        long contentPositionUs, int playbackState, PlaybackFailureException playbackError,
                        boolean isLoading, TrackGroupArray trackGroups, ValueSnapshot trackSelectorResult,
                        MediaSource4.MediaPeriodId bufferedPeriodId, long bufferedPositionUs,
                        long totalBufferedDurationUs, long positionUs) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.startPositionUs = startPositionUs;
        this.contentPositionUs = contentPositionUs;
        this.playbackState = playbackState;
        this.playbackError = playbackError;
        this.isLoading = isLoading;
        this.trackGroups = trackGroups;
        this.trackSelectorResult = trackSelectorResult;
        this.bufferedPeriodId = bufferedPeriodId;
        this.bufferedPositionUs = bufferedPositionUs;
        this.totalBufferedDurationUs = totalBufferedDurationUs;
        this.positionUs = positionUs;
    }

    /** The period id that stands for "no period yet": it names no period uid. */
    public static final MediaSource4.MediaPeriodId PLACEHOLDER_PERIOD_ID = new MediaSource4.MediaPeriodId(new Object());

    /**
     * The state before any source is prepared: an empty timeline, idle (state 1), nothing
     * buffered, at the given position.
     */
    public static PlaybackInfo createDummy(long startPositionUs, ValueSnapshot emptyTrackSelectorResult) {
        return new PlaybackInfo(Timeline2.EMPTY, PLACEHOLDER_PERIOD_ID, startPositionUs, TimeConversions.TIME_UNSET, 1,
                null, false, TrackGroupArray.EMPTY, emptyTrackSelectorResult, PLACEHOLDER_PERIOD_ID,
                startPositionUs, 0L, startPositionUs);
    }

    /**
     * The same state at a new position in the given period; the content position is kept only while
     * an ad plays.
     */
    public PlaybackInfo withPosition(MediaSource4.MediaPeriodId periodId, long positionUs, long contentPositionUs,
                                     long totalBufferedDurationUs) {
        return new PlaybackInfo(timeline, periodId, positionUs,
                periodId.isAd() ? contentPositionUs : TimeConversions.TIME_UNSET,
                playbackState, playbackError, isLoading, trackGroups, trackSelectorResult, bufferedPeriodId,
                bufferedPositionUs, totalBufferedDurationUs, positionUs);
    }

    /**
     * The first period of the first window for the given shuffle mode; the placeholder id on an
     * empty timeline.
     */
    public MediaSource4.MediaPeriodId getPeriodId(boolean shuffleModeEnabled, Timeline2.Window window,
                                                 Timeline2.Period period) {
        if (timeline.isEmpty()) {
            return PLACEHOLDER_PERIOD_ID;
        }
        int windowIndex = timeline.getFirstWindowIndex(shuffleModeEnabled);
        int firstPeriodIndex = timeline.getWindow(windowIndex, window).firstPeriodIndex;
        return new MediaSource4.MediaPeriodId(timeline.getUidOfPeriod(firstPeriodIndex));
    }
}
