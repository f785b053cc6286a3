package unnamed;

import static org.junit.Assert.assertEquals;

import android.util.Pair;
import org.junit.Test;

public class Timeline2Test {
    /** Window 0 holds periods "a" (0-10 s) and "b" (10-30 s); window 1 holds period "c". */
    static final Timeline2 TIMELINE = new Timeline2() {
        final String[] uids = {"a", "b", "c"};

        @Override
        public int getWindowCount() {
            return 2;
        }

        @Override
        public Window getWindow(int windowIndex, Window window, long projectionUs) {
            window.firstPeriodIndex = windowIndex == 0 ? 0 : 2;
            window.lastPeriodIndex = windowIndex == 0 ? 1 : 2;
            return window;
        }

        @Override
        public int getPeriodCount() {
            return 3;
        }

        @Override
        public Period getPeriod(int periodIndex, Period period, boolean setIds) {
            period.uid = uids[periodIndex];
            period.windowIndex = periodIndex < 2 ? 0 : 1;
            period.positionInWindowUs = periodIndex == 1 ? 10_000_000L : 0;
            period.durationUs = periodIndex == 1 ? 20_000_000L : 10_000_000L;
            return period;
        }

        @Override
        public int getIndexOfPeriod(Object uid) {
            return java.util.Arrays.asList(uids).indexOf(uid);
        }

        @Override
        public Object getUidOfPeriod(int periodIndex) {
            return uids[periodIndex];
        }
    };

    @Test
    public void windowPositionFallsInTheRightPeriod() {
        Pair<Object, Long> pos = TIMELINE.getPeriodPosition(new Timeline2.Window(),
                new Timeline2.Period(), 0, 12_000_000L);
        assertEquals("b", pos.first);
        assertEquals(2_000_000L, (long) pos.second);
        assertEquals("a", TIMELINE.getPeriodPosition(new Timeline2.Window(),
                new Timeline2.Period(), 0, 9_999_999L).first);
        assertEquals(1, TIMELINE.getPeriodByUid("c", new Timeline2.Period()).windowIndex);
    }

    @Test
    public void repeatModesDecideTheNextAndPreviousWindow() {
        assertEquals(-1, TIMELINE.getNextWindowIndex(1, 0, false));
        assertEquals(0, TIMELINE.getNextWindowIndex(1, 2, false));
        assertEquals(1, TIMELINE.getNextWindowIndex(1, 1, false));
        assertEquals(1, TIMELINE.getNextWindowIndex(0, 0, false));
        assertEquals(-1, TIMELINE.getPreviousWindowIndex(0, 0, false));
        assertEquals(1, TIMELINE.getPreviousWindowIndex(0, 2, false));
        assertEquals(-1, Timeline2.EMPTY.getFirstWindowIndex(false));
    }
}
