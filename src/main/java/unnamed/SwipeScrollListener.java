/*
 * Wraps another scroll listener: every scroll callback is forwarded to next, and the
 * swipe-to-dismiss listener is held back only while the user drags the list.
 */
package unnamed;

import android.widget.AbsListView;

/** Holds swipe-to-dismiss back while the list scrolls, and lets the saver keep the scroll state. */
public class SwipeScrollListener implements AbsListView.OnScrollListener {
    public final SwipeDismissTouchListener swipeListener;
    public final AbsListView.OnScrollListener next;

    public SwipeScrollListener(SwipeDismissTouchListener swipeListener, AbsListView.OnScrollListener next) {
        this.swipeListener = swipeListener;
        this.next = next;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // paused is true only for SCROLL_STATE_TOUCH_SCROLL, so both fling and idle set it back to
        // false.
        swipeListener.paused = scrollState == SCROLL_STATE_TOUCH_SCROLL;
        // Forwarding is unconditional, so next must not be null.
        next.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        next.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }
}
