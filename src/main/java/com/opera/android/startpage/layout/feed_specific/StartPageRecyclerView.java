/*
 * Extends the max-height recycler view with draw tracing, fling fan-out and a helper that moves an
 * item clear of the toolbar. dispatchDraw creates a GLDebugProfiler on first use and traces each
 * draw only while profiling is enabled. fling forwards every fling to the registered
 * OnFlingListeners after the base class handles it. scrollItemBelowToolbar works purely from pixel
 * values supplied by the caller.
 */
package com.opera.android.startpage.layout.feed_specific;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.opera.android.custom_views.MaxHeightRecyclerView;
import com.opera.mini.pro.R;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import unnamed.GLDebugProfiler;

/**
 * RecyclerView for the start page
 * - notifies fling listeners about every fling,
 * - special check for nested fling events when scrolling vertically.
 */
public class StartPageRecyclerView extends MaxHeightRecyclerView {
    public GLDebugProfiler drawTracker;

    /**
     * A HashSet, so listeners are called in no fixed order and each at most once per fling.
     */
    public final Set<OnFlingListener> scrollListeners = new HashSet<>();

    public StartPageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (GLDebugProfiler.enabled) {
            if (this.drawTracker == null) {
                this.drawTracker = new GLDebugProfiler(
                        this.getClass().getSimpleName(), this);
            }

            this.drawTracker.trace();
        }

        super.dispatchDraw(canvas);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        // In a vertical layout, consumed becomes whether this view can still scroll in the fling
        // direction (negative velocity means up). A horizontal layout passes the caller's flag
        // through.
        consumed = this.getLayoutManager().canScrollVertically() ?
                this.canScrollVertically(velocityY < 0.0F ? -1 : 1) : consumed;

        return super.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Listeners run even when the base class declines the fling, and its result is returned
        // unchanged.
        boolean fling = super.fling(velocityX, velocityY);
        Iterator<OnFlingListener> it = this.scrollListeners.iterator();
        while(it.hasNext()) {
            it.next().onFling(velocityX, velocityY);
        }

        return fling;
    }

    public interface OnFlingListener {
        void onFling(int velocityX, int velocityY);
    }

    /**
     * Scrolls the RecyclerView item below, if any, toolbar.
     *
     * @return true, if the RecyclerView was scrolled or some item was completely visible
     * and user can see the whole content without scrolling.
     */
    public final boolean scrollItemBelowToolbar(int position, int offset, int itemHeight,
                                          LinearLayoutManager layoutManager, int currentOffset) {
        int containerHeight = this.getHeight();
        Resources res = this.getContext().getResources();
        int actionBarHeight = res.getDimensionPixelSize(R.dimen.action_bar_shade_height);
        int toolbarHeight = res.getDimensionPixelSize(R.dimen.news_category_toolbar_height) +
                actionBarHeight + 0;
        // Positions are pixels from the view's top, with the band being the toolbar plus the
        // shade. A top already under the band with a fitting item needs no scroll. If the top lies
        // inside the band, the item is moved down when it will fit: band 150, view 1000, item 400
        // at offset 100 gives 450 ≤ 1000.
        if (offset >= toolbarHeight && itemHeight <= containerHeight) {
            return true;
        } else if (offset < toolbarHeight) {
            if (itemHeight + toolbarHeight - offset <= containerHeight) {
                layoutManager.scrollToPositionWithOffset(position,
                        toolbarHeight - currentOffset);
                return true;
            }
        } else if (containerHeight + offset - itemHeight >= toolbarHeight) {
            layoutManager.scrollToPositionWithOffset(position,
                    getHeight() - currentOffset + offset - itemHeight);
            return true;
        }

        // Returned when no case could place the item.
        return false;
    }
}
