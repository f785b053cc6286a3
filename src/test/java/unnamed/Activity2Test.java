/*
 * Activity2 collects load requests. When scrolling goes idle, the test expects it to activate and
 * start, for each priority value, only the request with the smallest top position, and onPause to
 * deactivate the started ones. Here priority 1 holds tops 100 and 200, so only upper runs, while
 * low is alone at priority 0.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

public class Activity2Test {
    /**
     * Each callback appends one letter, so "apd" means activated, started, then deactivated, in
     * that order.
     */
    static class Request implements Activity2.LoadRequest {
        final long priority;
        final long top;
        String log = "";

        Request(long priority, long top) {
            this.priority = priority;
            this.top = top;
        }

        @Override public void onActivated() { log += "a"; }
        @Override public void onDeactivated() { log += "d"; }
        @Override public void startPlayback() { log += "p"; }
        @Override public long getTopPosition() { return top; }
        @Override public long getPriority() { return priority; }
        @Override public boolean isAvailable() { return true; }
    }

    @Test
    public void startsTheTopmostOfTheHighestPriorityAndStopsItOnPause() {
        Activity2 loader = new Activity2();
        Request low = new Request(0, 0);
        Request lower = new Request(1, 200);
        Request upper = new Request(1, 100);
        loader.addRequest(low);
        loader.addRequest(upper);
        loader.addRequest(lower);
        // The RecyclerView argument is null. Only the idle state is passed on to pick the
        // requests.
        loader.onScrollStateChanged(null, RecyclerView.SCROLL_STATE_IDLE);
        loader.onPause();
        assertEquals("apd", low.log);
        assertEquals("apd", upper.log);
        assertEquals("", lower.log);
    }
}
