/*
 * Looks up the nearest ViewPager2 ancestor on each intercepted touch and uses
 * requestDisallowInterceptTouchEvent to decide whether ancestors may take the gesture. Only the
 * first child's scrollability counts. A down event claims the gesture and records the start point
 * in initialX and initialY. Later moves past the touch slop either release the gesture or keep it.
 */
package com.opera.android.startpage_v2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Holds a scrolling child inside a ViewPager2 page: while the child can still scroll in the
 * pager's direction, the pager does not take the gesture.
 */
public class NestedScrollableHost extends FrameLayout {
    private final int touchSlop;
    private float initialX;
    private float initialY;

    public NestedScrollableHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private ViewPager2 parentViewPager() {
        ViewParent parent = getParent();
        while (parent instanceof View && !(parent instanceof ViewPager2)) {
            parent = parent.getParent();
        }
        return parent instanceof ViewPager2 ? (ViewPager2) parent : null;
    }

    private boolean canChildScroll(int orientation, float delta) {
        if (getChildCount() == 0) {
            return false;
        }
        View child = getChildAt(0);
        // The content follows the finger, so a positive delta (finger moving right or down) asks
        // whether the child can scroll back, direction -1.
        int direction = -(int) Math.signum(delta);
        return orientation == ViewPager2.ORIENTATION_HORIZONTAL
                ? child.canScrollHorizontally(direction) : child.canScrollVertically(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        handleInterceptTouchEvent(e);
        return super.onInterceptTouchEvent(e);
    }

    private void handleInterceptTouchEvent(MotionEvent e) {
        ViewPager2 pager = parentViewPager();
        if (pager == null) {
            return;
        }
        int orientation = pager.getOrientation();
        // If the child cannot scroll either way along the pager's axis, nothing is requested, so
        // the pager pages as usual.
        if (!canChildScroll(orientation, -1f) && !canChildScroll(orientation, 1f)) {
            return;
        }
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            initialX = e.getX();
            initialY = e.getY();
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = e.getX() - initialX;
            float dy = e.getY() - initialY;
            boolean horizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL;
            // A perpendicular move counts double, so a diagonal gesture goes to the pager's axis.
            float scaledDx = Math.abs(dx) * (horizontal ? .5f : 1f);
            float scaledDy = Math.abs(dy) * (horizontal ? 1f : .5f);
            if (scaledDx > touchSlop || scaledDy > touchSlop) {
                // A move mostly across the pager's axis is released. For example, with a
                // horizontal pager, dx 30 and dy 20 give 15 against 20, so ancestors may intercept
                // again.
                if (horizontal == (scaledDy > scaledDx)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    // Along the axis, the child keeps the gesture only while it can scroll further
                    // that way; at its edge the pager takes over.
                    getParent().requestDisallowInterceptTouchEvent(canChildScroll(orientation, horizontal ? dx : dy));
                }
            }
        }
    }
}
