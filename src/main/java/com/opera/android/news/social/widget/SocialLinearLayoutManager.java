/*
 * A LinearLayoutManager whose smooth scrolls stop with the target item's start placed scrollOffset
 * pixels past the start of the list area, both horizontally and vertically.
 */
package com.opera.android.news.social.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class SocialLinearLayoutManager extends LinearLayoutManager {

    /**
     * Read when smoothScrollToPosition is called, so changing it later does not affect a scroll
     * already running.
     */
    public int scrollOffset;

    public SocialLinearLayoutManager(Context context) {
        super(context);
    }

    public SocialLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Each call builds a new scroller that carries the offset at that moment.
        OffsetSmoothScroller smoothScroller = new OffsetSmoothScroller(recyclerView.getContext(), scrollOffset);
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    public static class OffsetSmoothScroller extends LinearSmoothScroller {

        public final int snapOffset;

        public OffsetSmoothScroller(Context context, int snapOffset) {
            super(context);
            this.snapOffset = snapOffset;
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,
                                    int snapPreference) {
            // -1, 1 and 0 are the values of SNAP_TO_START, SNAP_TO_END and SNAP_TO_ANY. The result
            // is how far the view must move.
            switch (snapPreference) {
                case -1: // snap to start, shifted by the offset
                    // For example, boxStart 0, viewStart 500 and snapOffset 100 give -400, moving
                    // the view's start from 500 to 100.
                    return boxStart - viewStart + snapOffset;
                case 1: // snap to end
                    return boxEnd - viewEnd;
                case 0: // snap to any
                    final int dtStart = boxStart - viewStart;
                    // Positive when the view begins before the box start; it is moved forward to
                    // the start.
                    if (dtStart > 0) {
                        return dtStart;
                    }
                    final int dtEnd = boxEnd - viewEnd;
                    // Negative when the view ends past the box end; it is moved back to fit.
                    if (dtEnd < 0) {
                        return dtEnd;
                    }
                    break;
                default:
                    throw new IllegalArgumentException("snap preference should be one of the"
                            + " constants defined in SmoothScroller, starting with SNAP_");
            }
            // A view already fully inside the box needs no movement.
            return 0;
        }

        @Override
        public int getHorizontalSnapPreference() {
            // Both axes return SNAP_TO_START, so the offset case is the one always used.
            return -1;
        }

        @Override
        public int getVerticalSnapPreference() {
            return -1;
        }
    }
}
