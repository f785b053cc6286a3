/*
 * A frame layout that watches each touch passing through it and reports vertical drags to a
 * listener, while still dispatching every event to its children. A drag stops being reported for
 * the rest of the gesture once its horizontal movement passes the touch slop.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class SwipeDetectingFrameLayout extends LayoutDirectionFrameLayout {
    public interface SwipeListener {
        // Called when a potential swipe is detected. The parameter is the swipe's vertical displacement.
        void onSwipe(float deltaY);
    }

    public SwipeListener listener;

    /**
     * Density-scaled slop in pixels, used both to cancel on sideways movement and as the minimum
     * vertical distance before reporting.
     */
    public final int touchSlop;
    public boolean tracking;
    public float downX;
    public float downY;

    public SwipeDetectingFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration viewConfig = ViewConfiguration.get(getContext());
        touchSlop = viewConfig.getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // getAction is not masked, so secondary-pointer down and up actions match no case and
        // leave the tracking state unchanged.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                tracking = true;
                downX = event.getX();
                downY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                // Once cleared, tracking stays off until the next ACTION_DOWN; for example, with a
                // slop of 8 px, a 10 px sideways move ends reporting even if the finger then moves
                // straight down.
                if(Math.abs(event.getX() - downX) > touchSlop) {
                    tracking = false;
                }
                if (tracking) {
                    float dy = event.getY() - downY;
                    // The listener may be called on every move past the slop, each time with the
                    // total displacement from the down point rather than from the previous move.
                    if (listener != null && Math.abs(dy) > touchSlop) {
                        listener.onSwipe(dy);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                break;
        }

        return super.dispatchTouchEvent(event);
    }
}
