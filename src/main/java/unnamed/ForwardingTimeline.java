/*
 * Wraps another PlaybackTimeline and forwards every query shown here to it with the arguments
 * unchanged, so a subclass overrides only the queries whose answers it changes. Period and window
 * lookups return whatever the wrapped timeline returns for the holder that was passed.
 */
package unnamed;

public abstract class ForwardingTimeline extends PlaybackTimeline {
    /**
     * Wrapped timeline that answers every forwarded query; it is fixed at construction.
     */
    public final PlaybackTimeline timeline;

    public ForwardingTimeline(PlaybackTimeline playbackTimeline) {
        this.timeline = playbackTimeline;
    }

    @Override
    public int getFirstWindowIndex(boolean z) {
        return this.timeline.getFirstWindowIndex(z);
    }

    @Override
    public int getIndexOfPeriod(Object obj) {
        return this.timeline.getIndexOfPeriod(obj);
    }

    @Override
    public int getLastWindowIndex(boolean z) {
        return this.timeline.getLastWindowIndex(z);
    }

    @Override
    public PlaybackTimeline.Period getPeriod(int i, PlaybackTimeline.Period period, boolean z) {
        return this.timeline.getPeriod(i, period, z);
    }

    @Override
    public int getPeriodCount() {
        return this.timeline.getPeriodCount();
    }

    @Override
    public Object getUidOfPeriod(int i) {
        return this.timeline.getUidOfPeriod(i);
    }

    @Override
    public PlaybackTimeline.Window getWindow(int i, PlaybackTimeline.Window window, long j) {
        return this.timeline.getWindow(i, window, j);
    }

    @Override
    public int getWindowCount() {
        return this.timeline.getWindowCount();
    }
}
