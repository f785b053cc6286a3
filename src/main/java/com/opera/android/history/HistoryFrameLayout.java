package com.opera.android.history;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout containing a single HistoryAdapterView whose vertical scroll
 * metrics are reported as those of the HistoryAdapterView.
 *
 * While scrollBarsSuppressed is set, all awakenScrollBars() calls are
 * swallowed.
 */
public class HistoryFrameLayout extends FrameLayout implements HistoryAdapterView.ScrollCallback {

    public HistoryAdapterView adapterView;
    public boolean scrollBarsSuppressed;

    public HistoryFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // If not set, onDraw() will not be called.
        setWillNotDraw(false);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Assumes the inflated layout's first child is a HistoryAdapterView; any other first child
        // fails the cast here.
        adapterView = (HistoryAdapterView) getChildAt(0);
        // Registers this layout as the adapter view's scroll callback.
        adapterView.scrollListener = this;
    }

    @Override
    public boolean awakenScrollBars() {
        // Returning false reports that no scrollbar was shown; the same rule holds for all three
        // overloads.
        return scrollBarsSuppressed ? false : super.awakenScrollBars();
    }

    @Override
    public boolean awakenScrollBars(int startDelay) {
        return scrollBarsSuppressed ? false : super.awakenScrollBars(startDelay);
    }

    @Override
    public boolean awakenScrollBars(int startDelay, boolean invalidate) {
        return scrollBarsSuppressed ? false : super.awakenScrollBars(startDelay, invalidate);
    }

    @Override
    public int computeVerticalScrollExtent() {
        // Scroll metrics are taken from the child rather than this frame, so the scrollbar here
        // tracks the child's scrolling: extent is the visible height, range is the child's full
        // height.
        return adapterView.viewportHeight;
    }

    @Override
    public int computeVerticalScrollOffset() {
        return adapterView.getScrollY();
    }

    @Override
    public int computeVerticalScrollRange() {
        return adapterView.getHeight();
    }

}
