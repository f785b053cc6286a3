package unnamed;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

public class ScrollSpeedListenerClockTest {

    @Test
    public void dragStartIsTakenFromTheClock() {
        ScrollSpeedListener listener = new ScrollSpeedListener(0.5, new Clock());
        listener.lastTimeMillis = -1;
        long before = System.currentTimeMillis();
        listener.onScrollStateChanged(null, RecyclerView.SCROLL_STATE_DRAGGING);
        long after = System.currentTimeMillis();
        assertTrue(listener.lastTimeMillis >= before && listener.lastTimeMillis <= after);
    }
}
