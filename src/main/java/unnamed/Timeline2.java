package unnamed;

import android.util.Pair;

/**
 * The structure of what a player plays: windows (the parts a user can seek in) made of periods
 * (the parts media is loaded for). Indices run from 0; -1 stands for "no such window".
 * Repeat modes: 0 off, 1 repeat the current window, 2 repeat all.
 */
public abstract class Timeline2 {
    /** A timeline with no windows and no periods. */
    public static final Timeline2 EMPTY = new Timeline2() {
        @Override
        public int getWindowCount() {
            return 0;
        }

        @Override
        public Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs) {
            throw new IndexOutOfBoundsException();
        }

        @Override
        public int getPeriodCount() {
            return 0;
        }

        @Override
        public Period getPeriod(int periodIndex, Period period, boolean setIds) {
            throw new IndexOutOfBoundsException();
        }

        @Override
        public int getIndexOfPeriod(Object uid) {
            return -1;
        }

        @Override
        public Object getUidOfPeriod(int periodIndex) {
            throw new IndexOutOfBoundsException();
        }
    };

    /** One seekable part of the timeline, spanning periods firstPeriodIndex to lastPeriodIndex. */
    public static final class Window {
        /** The uid of a window that has none of its own. */
        public static final Object DEFAULT_UID = new Object();

        public Object uid = DEFAULT_UID;
        public int firstPeriodIndex;
        public int lastPeriodIndex;
        public long defaultPositionUs;
        public long durationUs = TimeConversions.TIME_UNSET;
        public Object manifest;
        public boolean isDynamic;

        public long durationMs() {
            return TimeConversions.usToMs(durationUs);
        }

        public long getDurationMs() {
            return durationMs();
        }
    }

    /**
     * One loaded part of a window. Ad group i starts at adGroupTimesUs[i] (Long.MIN_VALUE for a
     * group at the end); adDurationsUs[i][j] is the length of ad j of that group.
     */
    public static final class Period {
        public Object uid;
        public int windowIndex;
        public long durationUs = TimeConversions.TIME_UNSET;
        public long positionInWindowUs;
        public long[] adGroupTimesUs = new long[0];
        public long[][] adDurationsUs = new long[0][];

        public long getAdGroupTimeUs(int adGroupIndex) {
            return adGroupTimesUs[adGroupIndex];
        }

        public long getAdDurationUs(int adGroupIndex, int adIndexInAdGroup) {
            long[] durations = adDurationsUs[adGroupIndex];
            return adIndexInAdGroup < durations.length
                    ? durations[adIndexInAdGroup] : TimeConversions.TIME_UNSET;
        }
    }

    public abstract int getWindowCount();

    public abstract Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs);

    public abstract int getPeriodCount();

    public abstract Period getPeriod(int periodIndex, Period period, boolean setIds);

    /** Returns -1 when no period has this uid. */
    public abstract int getIndexOfPeriod(Object uid);

    public abstract Object getUidOfPeriod(int periodIndex);

    public final boolean isEmpty() {
        return getWindowCount() == 0;
    }

    public final Window getWindow(int windowIndex, Window window) {
        return getWindow(windowIndex, window, 0);
    }

    public Period getPeriodByUid(Object uid, Period period) {
        return getPeriod(getIndexOfPeriod(uid), period, true);
    }

    /** Shuffling has no order of its own here: windows are taken in index order either way. */
    public int getFirstWindowIndex(boolean shuffleModeEnabled) {
        return isEmpty() ? -1 : 0;
    }

    public int getLastWindowIndex(boolean shuffleModeEnabled) {
        return isEmpty() ? -1 : getWindowCount() - 1;
    }

    public int getNextWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        if (repeatMode == 1) {
            return windowIndex;
        }
        if (windowIndex == getLastWindowIndex(shuffleModeEnabled)) {
            return repeatMode == 2 ? getFirstWindowIndex(shuffleModeEnabled) : -1;
        }
        return windowIndex + 1;
    }

    public int getPreviousWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        if (repeatMode == 1) {
            return windowIndex;
        }
        if (windowIndex == getFirstWindowIndex(shuffleModeEnabled)) {
            return repeatMode == 2 ? getLastWindowIndex(shuffleModeEnabled) : -1;
        }
        return windowIndex - 1;
    }

    /**
     * Maps a position in a window to the uid of the period holding it and the position inside that
     * period.
     */
    public final Pair<Object, Long> getPeriodPosition(Window window, Period period, int windowIndex,
            long windowPositionUs) {
        if (windowIndex < 0 || windowIndex >= getWindowCount()) {
            throw new IndexOutOfBoundsException("window " + windowIndex);
        }
        getWindow(windowIndex, window, 0);
        int periodIndex = window.firstPeriodIndex;
        getPeriod(periodIndex, period, true);
        // A period starts at positionInWindowUs; the last period takes any position past the end.
        while (periodIndex < window.lastPeriodIndex && period.durationUs != TimeConversions.TIME_UNSET
                && windowPositionUs >= period.positionInWindowUs + period.durationUs) {
            getPeriod(++periodIndex, period, true);
        }
        long periodPositionUs = windowPositionUs - period.positionInWindowUs;
        return Pair.create(period.uid, periodPositionUs);
    }
}
