/*
 * A fading list of bookmark rows that reports whether it can scroll further up or down and can
 * scroll itself one row at a time. ScrollRange holds, for one direction, the edge visible position
 * and its neighbour; it is cached in scrollState and rebuilt when the visible positions move.
 * AutoScroller repeats scrollStep every 50 ms through postDelayed until no further scrolling is
 * possible or stop removes the pending callback. onLayout also ends any pending selection by
 * calling start(null) on each item's owner.
 */
package com.opera.android.bookmarks;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.opera.android.custom_views.FadingListView;
import com.opera.mini.pro.R;

import unnamed.AutoScrollController;
import unnamed.ScrollableView;
import unnamed.BookmarkAdapter;
import unnamed.BookmarkItemRecord;
import unnamed.MainThread;

public class BookmarksListView extends FadingListView implements ScrollableView {
    public AutoScrollController scrollListener;
    /**
     * Starts as a downward range of -1 and -1; it is replaced as soon as computed positions differ
     * from those values.
     */
    public ScrollRange scrollState = new ScrollRange(false, -1, -1, this);

    public BookmarksListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canScrollUp() {
        return canScrollInDirection(true);
    }

    @Override
    public boolean canScrollDown() {
        return canScrollInDirection(false);
    }

    /**
     * Reuses scrollState when it still matches the current positions, else builds a temporary
     * range that is not stored back.
     */
    public final boolean canScrollInDirection(boolean up) {
        ScrollRange range;
        if (scrollState.matchesRange(up)) {
            range = scrollState;
        } else {
            final int[] positions = ScrollRange.computeRange(up, this);
            range = new ScrollRange(up, positions[0], positions[1], this);
        }
        return range.canScrollFurther();
    }

    /** The visible edge position and the position to scroll to next, for one direction. */
    public static final class ScrollRange {
        /**
         * Shared by every computeRange call and overwritten each time, so callers read both values
         * before the next call.
         */
        public static final int[] scratchRange = new int[2]; // firstPosition, lastPosition
        public final boolean upward;
        public final int firstPosition;
        public final int lastPosition;
        public final ListView listView;

        public ScrollRange(
                boolean upward,
                int firstPosition,
                int lastPosition,
                ListView listView
        ) {
            this.upward = upward;
            this.firstPosition = firstPosition;
            this.lastPosition = lastPosition;
            this.listView = listView;
        }

        /**
         * Upward: first visible 5 gives [5, 4], first visible 0 gives [0, 0]. Downward with 10
         * rows and last visible 9 gives [9, 9], since the neighbour is clamped to count minus one.
         */
        public static int[] computeRange(boolean upward, ListView listView) {
            MainThread.init();
            final int[] range = scratchRange;

            if (upward) {
                range[0] = listView.getFirstVisiblePosition();
                range[1] = Math.max(0, range[0] - 1);
            } else {
                range[0] = listView.getLastVisiblePosition();
                range[1] = Math.min(listView.getCount() - 1, range[0] + 1);
            }

            return range;
        }

        /**
         * A range of the other direction never matches; a same-direction one matches only while
         * the visible edge and neighbour are unchanged.
         */
        public final boolean matchesRange(boolean upward) {
            if (upward != this.upward) {
                return false;
            }
            final int[] range = computeRange(upward, listView);
            return range[0] == firstPosition && range[1] == lastPosition;
        }

        /**
         * Equal positions mean the edge row is the list's end, so more scrolling is possible only
         * if that row is clipped: top above 0 upward, bottom below the list height downward. With
         * no children the lookup is null and the answer is false.
         */
        public final boolean canScrollFurther() {
            if (firstPosition == lastPosition) {
                if (upward) {
                    final View firstChild = listView.getChildAt(0);
                    return firstChild != null && firstChild.getTop() < 0;
                } else {
                    final View lastChild =
                            listView.getChildAt(listView.getChildCount() - 1);
                    return lastChild != null
                            && lastChild.getBottom() > listView.getHeight();
                }
            } else {
                return true;
            }
        }
    }

    public class AutoScroller implements AutoScrollController, Runnable {
        public boolean scrolling;
        public boolean direction;

        /**
         * The direction is updated even while scrolling, so the running loop switches direction on
         * its next step; the loop starts only when idle, so no second callback is posted.
         */
        @Override
        public void start(boolean up) {
            direction = up;
            if (!scrolling) {
                scrolling = true;
                scrollStep(up);
            }
        }

        /**
         * Refreshes the cached range if stale, then smooth-scrolls to the neighbour position and
         * posts itself again. When no further scrolling is possible it resets scrollState to the
         * sentinel and clears the scrolling flag, ending the loop.
         */
        public final void scrollStep(boolean up) {
            if (!scrollState.matchesRange(up)) {
                final int[] positions = ScrollRange.computeRange(up, BookmarksListView.this);
                scrollState = new ScrollRange(up, positions[0], positions[1], BookmarksListView.this);
            }

            final boolean scrollFurther = scrollState.canScrollFurther();

            if (!scrollFurther) {
                scrollState = new ScrollRange(false, -1, -1, BookmarksListView.this);
            } else {
                smoothScrollToPosition(scrollState.lastPosition);
            }

            if (scrollFurther) {
                postDelayed(this, 50);
            } else {
                scrolling = false;
            }
        }

        @Override
        public void run() {
            scrollStep(direction);
        }

        /**
         * Removing the callback stops a step that is already posted from running.
         */
        @Override
        public void stop() {
            scrolling = false;
            BookmarksListView.this.removeCallbacks(this);
        }
    }

    /**
     * Returns the first child whose tag under bookmark_tag_key is an equal BookmarkItemRecord;
     * with a null item it returns the first tagged child. Untagged children are skipped, and a
     * matched child that is not a FrameLayout throws ClassCastException.
     */
    public FrameLayout findItemView(BookmarkItemRecord item) {
        for (int i = 0, n = getChildCount(); i < n; ++i) {
            final View childView = getChildAt(i);
            final BookmarkItemRecord childItem = (BookmarkItemRecord) childView.getTag(R.id.bookmark_tag_key);

            if (childItem != null &&
                    (item != null && item.equals(childItem) || item == null)) {
                return (FrameLayout) childView;
            }
        }
        return null;
    }

    /**
     * Runs after the normal layout, so the rows exist when pending selection is handled; the
     * adapter must be a BookmarkAdapter or the cast fails.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        final BookmarkAdapter bookmarksAdapter =
                (BookmarkAdapter) getAdapter();

        if (bookmarksAdapter.selectionPending) {
            for (BookmarkItemRecord item : bookmarksAdapter.getItems()) {
                // Clearing owner after start(null) means each owner is called once per pending
                // selection.
                if (item.owner != null) {
                    item.owner.start(null);
                    item.owner = null;
                }
            }
            bookmarksAdapter.selectionPending = false;
        }
    }
}
