package unnamed;

/**
 * Stand-in for the video player library's single-period timeline: one window holding one period,
 * with the durations and flags it is built with.
 */
public final class SinglePeriodTimeline extends Timeline2 {
    public static final Object UID = new Object();

    public final long presentationStartTimeMs;
    public final long windowStartTimeMs;
    public final long periodDurationUs;
    public final long windowDurationUs;
    public final long windowPositionInPeriodUs;
    public final long windowDefaultStartPositionUs;
    public final boolean isSeekable;
    public final boolean isDynamic;
    public final boolean isLive;
    public final Object manifest;
    public final Object tag;

    public SinglePeriodTimeline(long presentationStartTimeMs, long windowStartTimeMs, long periodDurationUs,
                                long windowDurationUs, long windowPositionInPeriodUs, long windowDefaultStartPositionUs,
                                boolean isSeekable, boolean isDynamic, boolean isLive, Object manifest, Object tag) {
        this.presentationStartTimeMs = presentationStartTimeMs;
        this.windowStartTimeMs = windowStartTimeMs;
        this.periodDurationUs = periodDurationUs;
        this.windowDurationUs = windowDurationUs;
        this.windowPositionInPeriodUs = windowPositionInPeriodUs;
        this.windowDefaultStartPositionUs = windowDefaultStartPositionUs;
        this.isSeekable = isSeekable;
        this.isDynamic = isDynamic;
        this.isLive = isLive;
        this.manifest = manifest;
        this.tag = tag;
    }

    @Override
    public int getWindowCount() {
        return 1;
    }

    /**
     * The projection argument is ignored, so a dynamic window's default position never moves
     * forward as in the library, and the start times and seekable and live flags are left unset in
     * the window.
     */
    @Override
    public Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs) {
        if (windowIndex != 0) {
            throw new IndexOutOfBoundsException();
        }
        // The library uses a fixed window uid and keeps the tag apart.
        window.uid = tag != null ? tag : Window.DEFAULT_UID;
        window.manifest = manifest;
        window.isDynamic = isDynamic;
        window.defaultPositionUs = windowDefaultStartPositionUs;
        window.durationUs = windowDurationUs;
        window.firstPeriodIndex = 0;
        window.lastPeriodIndex = 0;
        return window;
    }

    @Override
    public int getPeriodCount() {
        return 1;
    }

    @Override
    public Period getPeriod(int periodIndex, Period period, boolean setIds) {
        if (periodIndex != 0) {
            throw new IndexOutOfBoundsException();
        }
        period.uid = setIds ? UID : null;
        period.windowIndex = 0;
        period.durationUs = periodDurationUs;
        period.positionInWindowUs = windowPositionInPeriodUs == TimeConversions.TIME_UNSET
                ? TimeConversions.TIME_UNSET : -windowPositionInPeriodUs;
        return period;
    }

    @Override
    public int getIndexOfPeriod(Object uid) {
        return UID.equals(uid) ? 0 : -1;
    }

    @Override
    public Object getUidOfPeriod(int periodIndex) {
        if (periodIndex != 0) {
            throw new IndexOutOfBoundsException();
        }
        return UID;
    }
}
