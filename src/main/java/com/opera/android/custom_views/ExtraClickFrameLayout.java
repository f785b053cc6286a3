package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import unnamed.ExtraClickable;

/**
 * The FrameLayout view with extra click listener that is called on a confirmed single tap
 * anywhere on the container, also over its children.
 */
public class ExtraClickFrameLayout extends FrameLayout implements ExtraClickable {
    public final GestureDetector gestureDetector;
    public OnClickListener clickListener;

    /**
     * The only way of creation using layout inflating.
     *
     * @param context Application context.
     * @param attrs   Styled attributes applied to it.
     */
    public ExtraClickFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new TapListener());
    }

    @Override
    public void setExtraClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Let the gesture detector see the touches going to the children too, without intercepting them.
        gestureDetector.onTouchEvent(ev);
        // Always returns false, so children keep their touches while the detector only watches
        // them.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

    public class TapListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (clickListener != null) {
                clickListener.onClick(ExtraClickFrameLayout.this);
            }
            // A confirmed single tap waits out the double-tap timeout before the listener is
            // called.
            return true;
        }
    }
}
