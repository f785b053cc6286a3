/*
 * Stacks a top list, a web page and an info list vertically and scrolls them as one continuous
 * page. A drag is intercepted once it passes the touch slop. scrollChildren then hands each step
 * to a section that can still scroll that way, and scrolls the container itself only when none
 * can. Flings run on an OverScroller, whose positions computeScroll turns into the same per-frame
 * steps. scrollTo and onLayout keep the inner scroll positions consistent with the container's,
 * and onScrollChanged reports how much of the top and info sections is visible.
 */
package com.opera.android.browser.webview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.opera.mini.pro.R;

import unnamed.CommonUtils;
import unnamed.JsAwareWebView;
import unnamed.ScrollAnalytics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public class WebViewContainer extends ViewGroup {

    public RecyclerView pageTop;
    public JsAwareWebView pageContent;
    public RecyclerView pageInfo;

    /**
     * Cleared to null on every scrollChildren call.
     */
    public ScrollRange scrollRange;

    public ScrollListener scrollListener;

    /**
     * previousY and lastY hold the last two touch Y positions, so their difference is the finger
     * movement of one event; downY is where the gesture began and is used for the slop test.
     */
    public int previousY;
    public int lastY;
    public int downY;
    public VelocityTracker velocityTracker;
    /**
     * Whether this container owns the current gesture; onTouchEvent scrolls only while it is set.
     */
    public boolean dragging;
    public OverScroller scroller;

    public final Rect visibleRect = new Rect();

    /**
     * Scroller Y already applied to the children; computeScroll scrolls by the difference to the
     * scroller's current Y. Set to 0 when a fling is stopped.
     */
    public int flingY = -1;
    public int touchSlop;
    public int minFlingVelocity;
    public int maxFlingVelocity;

    /**
     * Set only while scrollChildren is moving views.
     */
    public boolean programmaticScroll;

    /** An optional view above the pages; absent unless one is set. */
    public View headerView;
    public boolean headerShown;

    public interface ScrollListener {
        /** How much of the top section and of the info section is visible, in percent. */
        void onVisibilityChanged(int topPercent, int infoPercent);
    }

    public WebViewContainer(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        scroller = new OverScroller(getContext());
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        // Two pixels below the system slop, so a drag is claimed after slightly less movement.
        touchSlop = configuration.getScaledTouchSlop() - 2;
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        pageTop = findViewById(R.id.page_top);
        pageInfo = findViewById(R.id.page_info);
    }

    public static boolean isHeaderEnabled(WebViewContainer c) {
        return c.headerView != null;
    }

    public final void hideHeader(View header) {
        header.setVisibility(GONE);
        headerShown = false;
    }

    public static boolean isScrollable(WebViewContainer c) {
        return c.hasVisibleChildren();
    }

    /**
     * Immutable min, max and offset values; the marker argument is ignored.
     */
    public static class ScrollRange {

        public final int min;
        public final int max;
        public final int offset;

        public ScrollRange(int min, int max, int offset, DefaultConstructorMarker marker) {
            this.min = min;
            this.max = max;
            this.offset = offset;
        }
    }

    /**
     * Returns the container position where scrolling in a direction must stop so a section can
     * scroll. For -1: the top of the first child starting above the position that can scroll up
     * (or follows one that can), else 0. For 1: the bottom of the first child extending below it
     * that can scroll down or precedes one that can. Failing that, or for other directions, the
     * maximum: range minus height.
     */
    public final int findScrollBoundary(final int direction) {
        int cursor = getScrollY();
        int count = getChildCount();
        switch (direction) {
            case -1:
                for (int i = 0; i < count; i++) {
                    View v = getChildAt(i);
                    if (v.getTop() < cursor) {
                        if (v.canScrollVertically(-1) || ((i - 1) > 0
                                && getChildAt(i - 1).canScrollVertically(-1))) {
                            return v.getTop();
                        }
                    }
                }
                return 0;
            case 1:
                for (int i = 0; i < count; i++) {
                    View v = getChildAt(i);
                    if (v.getBottom() > cursor) {
                        if (v.canScrollVertically(1) || ((i + 1) < count
                                && getChildAt(i + 1).canScrollVertically(1))) {
                            return v.getBottom();
                        }
                    }
                }
                break;
        }
        return computeVerticalScrollRange() - getHeight();
    }

    public final int visiblePercent(View v) {
        boolean visible = v.getLocalVisibleRect(visibleRect);
        if (visible) {
            // Share of the view's height inside the visible area; for example, 100 visible pixels
            // of 400 give 25. The max with 1 avoids dividing by zero for a view with no height.
            return visibleRect.height() * 100 / Math.max(v.getHeight(), 1);
        }
        return 0;
    }

    @Override
    public void computeScroll() {
        if (!hasVisibleChildren()) {
            super.computeScroll();
            return;
        }
        // While a fling runs, each frame scrolls by the change in the scroller's Y; for example,
        // flingY 500 and a current Y of 540 give dy 40.
        if (scroller.computeScrollOffset()) {
            int lastFlingY = flingY;
            int currY = scroller.getCurrY();

            if (lastFlingY != currY) {
                int dy = currY - lastFlingY;
                scrollChildren(dy, true);
                flingY = currY;
            }

            // If awakening the scroll bars did not start an animation, the next frame is requested
            // here so the fling keeps going.
            if (!awakenScrollBars()) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }
        super.computeScroll();
    }

    @Override
    public int computeVerticalScrollRange() {
        if (!hasVisibleChildren()) {
            return super.computeVerticalScrollRange();
        }
        // The content height ends at the bottom of the info section.
        return pageInfo.getBottom();
    }

    public final void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Moves content by dy pixels, positive toward the end of the page. Children are tried from
     * last to first, and the first suitable one takes the whole step; only if none does is the
     * container scrolled.
     */
    public final void scrollChildren(int dy, boolean fromFling) {
        scrollRange = null;
        int cursor = getScrollY();
        if (dy == 0) {
            return;
        }
        int count = getChildCount();
        boolean scrolled = false;
        boolean stopFling = false;
        boolean down = dy < 0;
        programmaticScroll = true;
        if (down) {
            for (int i = count - 1; i >= 0; i--) {
                View v = getChildAt(i);
                // Moving toward the top: a child qualifies when it reaches down to the viewport
                // bottom and can scroll up.
                if (v.getBottom() >= getHeight() + cursor) {
                    if (v.canScrollVertically(-1)) {
                        int amount;
                        if (v == pageContent) {
                            int offset = Math.abs(dy);
                            // The web page moves back at most to its own top; for example, dy -30
                            // with scrollY 10 gives -10. Zero means it cannot move, and any fling
                            // is stopped.
                            amount = -Math.min(offset, v.getScrollY());
                        } else {
                            amount = dy;
                        }
                        if (amount != 0) {
                            v.scrollBy(0, amount);
                        } else {
                            stopFling = true;
                        }
                        scrolled = true;
                        break;
                    }
                }
            }
        } else {
            for (int i = count - 1; i >= 0; i--) {
                View v = getChildAt(i);
                if (v.getTop() <= cursor) {
                    if (v.canScrollVertically(1)) {
                        int amount;
                        if (v == pageContent) {
                            int offset = Math.abs(dy);
                            int range = pageContent.getScrollRange()
                                    - pageContent.getHeight();
                            int scroll = pageContent.getScrollY();
                            // The web page moves at most to its end; for example, range 2000,
                            // height 800, scrollY 1150 and dy 80 give min(80, 50) = 50.
                            amount = Math.min(offset, range - scroll);
                        } else {
                            amount = dy;
                        }
                        // During a fling the info list takes over with the scroller's current
                        // velocity, and the container's own fling stops. If the list declines,
                        // scrolled stays false and the search continues.
                        if (fromFling && (v == pageInfo)) {
                            int velocity = (int) scroller.getCurrVelocity();
                            if (pageInfo.fling(0, velocity)) {
                                scrolled = true;
                                stopFling = true;
                            }
                        } else {
                            v.scrollBy(0, amount);
                            scrolled = true;
                        }
                        if (scrolled) {
                            break;
                        }
                    }
                }
            }
        }

        // No child took the step, so the container scrolls, limited by findScrollBoundary; for
        // example, dy 100 with boundary 600 and scrollY 550 becomes 50. A step limited to zero
        // ends any fling.
        if (!scrolled) {
            if (hasVisibleChildren()) {
                int offset = Math.abs(dy);
                if (dy > 0) {
                    int limit = Math.min(findScrollBoundary(1) - getScrollY(), offset);
                    dy = limit;
                } else if (dy < 0) {
                    int limit = Math.min(offset, getScrollY() - findScrollBoundary(-1));
                    dy = -limit;
                } else {
                    dy = 0;
                }
            }

            if (dy != 0) {
                scrollBy(0, dy);
            } else {
                stopFling = true;
            }
        }

        if (fromFling && stopFling) {
            scroller.forceFinished(true);
            flingY = 0;
        }

        programmaticScroll = false;
    }

    public final void scrollToEnd(View v) {
        if (!v.canScrollVertically(1)) {
            return;
        }
        if (v instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) v;
            // Jumps to the last adapter item, so the list needs an adapter set.
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        } else if (v instanceof JsAwareWebView) {
            JsAwareWebView wv = (JsAwareWebView) v;
            // Scrolls the web page to its range minus its height, which is its last full screen.
            wv.scrollTo(0, (wv.getScrollRange() - wv.getHeight()));
        }
    }

    public final boolean hasVisibleChildren() {
        // All three section references must be set, and the info or top section must be visible
        // with non-zero height; otherwise the overrides act as a plain ViewGroup.
        return (pageTop != null)
                && (pageContent != null)
                && (pageInfo != null)
                && (pageInfo.getVisibility() == VISIBLE && pageInfo.getHeight() != 0
                || (pageTop.getVisibility() == VISIBLE && pageTop.getHeight() != 0));
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Margin params are required because onMeasure and onLayout read child margins.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    public final boolean isTouchInView(View view, MotionEvent event) {
        int absX = (int) event.getX();
        int absY = (int) event.getY();
        int offsetY = getScrollY();
        // Child bounds are in content coordinates, so subtracting the scroll offset maps them to
        // the touch's view coordinates.
        return absY >= view.getTop() - offsetY && absY < view.getBottom() - offsetY
                && absX >= view.getLeft() && absX < view.getRight();
    }

    // Children are never allowed to stop this container from intercepting touches.
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        // Positions are recorded for every event, even one that later falls back to the default or
        // lies outside the sections.
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                int y = (int) ev.getY();
                previousY = y;
                lastY = y;
                downY = y;
                break;
            }
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                previousY = lastY;
                lastY = (int) ev.getY();
                break;
            }
        }
        if (!hasVisibleChildren()) {
            return super.onInterceptTouchEvent(ev);
        }
        if (!isTouchInView(pageTop, ev)
                && !isTouchInView(pageContent, ev)
                && !isTouchInView(pageInfo, ev)) {
            // A touch outside all three sections is never claimed.
            return false;
        }
        boolean value = dragging;
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }
                velocityTracker.addMovement(ev);
                // A down is claimed only when a fling was running, and the touch stops that fling.
                value = !scroller.isFinished();
                dragging = value;
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int absDistance = Math.abs((lastY - downY));
                int distance = lastY - previousY;
                if (absDistance > touchSlop) {
                    if (velocityTracker == null) {
                        velocityTracker = VelocityTracker.obtain();
                    }
                    velocityTracker.addMovement(ev);
                    // A finger moving down (positive distance) scrolls toward the top, so
                    // direction -1 is checked.
                    int direction = distance > 0 ? -1 : 1;
                    value = canScrollVertically(direction);
                    dragging = value;
                }
                if (value) {
                    // Once claimed, the move is applied here as well, since in Android the event
                    // that triggers interception is not passed on to onTouchEvent.
                    scrollChildren(-distance, false);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                value = false;
                dragging = value;
                recycleVelocityTracker();
                break;
            }
        }
        return value;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!hasVisibleChildren()) {
            return super.onTouchEvent(ev);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        // Every event is fed to the tracker, so the velocity on ACTION_UP covers the whole drag.
        velocityTracker.addMovement(ev);
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                int y = (int) ev.getY();
                previousY = y;
                lastY = y;
                downY = y;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (dragging) {
                    previousY = lastY;
                    lastY = (int) ev.getY();
                    // Finger movement is inverted: moving up 20 pixels gives dy 20, scrolling
                    // toward the end.
                    int dy = -(lastY - previousY);
                    scrollChildren(dy, false);
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (dragging) {
                    // Velocity in pixels per second, capped at the system maximum.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int yVelocity = (int) velocityTracker.getYVelocity(0);
                    if (Math.abs(yVelocity) > minFlingVelocity) {
                        scroller.forceFinished(true);
                        int topScroll = pageTop.computeVerticalScrollOffset();
                        // The start position is the container scroll plus each section's inner
                        // offset, as if the three were one long scroll. maxY is the three section
                        // ranges added together, minus the viewport height.
                        int startY = topScroll + pageContent.getScrollY()
                                + pageInfo.computeVerticalScrollOffset();
                        flingY = getScrollY() + startY;
                        int topRange = pageTop.computeVerticalScrollRange();
                        int contentRange = pageContent.getScrollRange();
                        int infoRange = pageInfo.computeVerticalScrollRange();
                        int contentHeight = getHeight();
                        int maxY = contentRange + infoRange + topRange - contentHeight;
                        int overscrollDistance = getHeight() / 2;
                        // The velocity is negated so an upward swipe, which has negative velocity,
                        // flings toward larger Y; overscroll up to half the height is allowed.
                        scroller.fling(0, flingY, 0, -yVelocity, 0, 0, 0,
                                maxY, 0, overscrollDistance);
                        ViewCompat.postInvalidateOnAnimation(this);
                    }
                }
            }
            // falls through: a finished gesture ends dragging like a cancel
            case MotionEvent.ACTION_CANCEL: {
                dragging = false;
                recycleVelocityTracker();
                break;
            }
        }
        return dragging;
    }

    @Override
    public void scrollTo(int x, int y) {
        // Clamped to 0 through range minus height; for example, range 3000 and height 800 allow 0
        // to 2200.
        y = CommonUtils.clamp(y, 0, computeVerticalScrollRange() - getHeight());
        if (!hasVisibleChildren()) {
            super.scrollTo(x, y);
            return;
        }
        int scrollBottom = y + getHeight();
        int totalChildren = getChildCount();
        // A section ending above the new viewport bottom is scrolled to its end, and one starting
        // below the new top is reset to its start, so inner positions agree with the container's.
        for (int i = 0; i < totalChildren; i++) {
            View child = getChildAt(i);
            if (child.getBottom() < scrollBottom
                    && child.canScrollVertically(1)) {
                scrollToEnd(child);
            } else if (child.getTop() > y
                    && child.canScrollVertically(-1)
                    && child.canScrollVertically(-1)) {
                if (child instanceof RecyclerView) {
                    RecyclerView rv = (RecyclerView) child;
                    rv.scrollToPosition(0);
                } else if (child instanceof JsAwareWebView) {
                    JsAwareWebView wv = (JsAwareWebView) child;
                    wv.scrollTo(0, 0);
                }
            }
        }
        int oldY = getScrollY();
        super.scrollTo(x, y);
        int newY = getScrollY();
        // When the position did not change, onScrollChanged is called directly so the visibility
        // listener still hears of the call.
        boolean clamped = oldY == getScrollY();
        if (clamped) {
            onScrollChanged(x, newY, x, oldY);
        }
    }

    @Override
    public void onScrollChanged(final int l, final int t, final int oldl,
                                   final int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (!hasVisibleChildren()) {
            return;
        }
        if (scrollListener != null) {
            int topOffset = visiblePercent(pageTop);
            int bottomOffset = visiblePercent(pageInfo);
            scrollListener.onVisibilityChanged(topOffset, bottomOffset);
            // Full visibility of the info section is reported to ScrollAnalytics.
            if (bottomOffset >= 100) {
                ScrollAnalytics.trackInfoShown(false);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
        // Children are measured with their margins before the default measuring sets this view's
        // own size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        int offsetX = getPaddingLeft();
        int offsetY = getPaddingTop();
        int cursor = getScrollY();
        // Index of the first shown child covering the current scroll position, found from the old
        // bounds before relayout moves the children.
        int insetTop = -1;
        int totalHeight = getChildCount();
        for (int i = 0; i < totalHeight; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if ((child.getHeight() == 0 && child.getTop() == cursor)
                    || (child.getTop() <= cursor
                    && child.getBottom() > cursor)) {
                insetTop = i;
                break;
            }
        }
        boolean expandedViewReached = insetTop != -1
                && getChildAt(insetTop).getTop() == getScrollY();
        // True when the covering child is the first one and it is collapsing to zero content
        // height; the container then scrolls back to 0.
        boolean pageTopHidden = insetTop == 0
                && pageTop.getMeasuredHeight() != pageTop.getHeight()
                && pageTop.getMeasuredHeight() - pageTop.getPaddingTop()
                - pageTop.getPaddingBottom() == 0;
        // Children are stacked from the top padding, each placed below the previous one's bottom
        // margin.
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            int childLeft = offsetX + lp.leftMargin;
            int childTop = offsetY + lp.topMargin;
            int childRight = childLeft + width;
            int childBottom = childTop + height;
            child.layout(childLeft, childTop, childRight, childBottom);
            offsetY = childBottom + lp.bottomMargin;
        }
        int scrollY = getScrollY();
        // Otherwise the covering child holds the viewport: it snaps to the child's new top when
        // the old top matched the scroll position, else it is clamped inside the child's new
        // bounds.
        if (pageTopHidden) {
            scrollY = 0;
        } else if (insetTop != -1) {
            View v = getChildAt(insetTop);
            scrollY = expandedViewReached ? v.getTop() : CommonUtils.clamp(scrollY, v.getTop(),
                    v.getBottom());
        }
        scrollTo(getScrollX(), scrollY);
    }
}
