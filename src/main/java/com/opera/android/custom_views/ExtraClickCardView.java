package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import unnamed.ExtraClickable;

/**
 * The card view with extra click listener that is called on a confirmed single tap
 * anywhere on the card, also over its children.
 */
public class ExtraClickCardView extends CardView implements ExtraClickable {

    /**
     * Detects confirmed single taps for the extra listener. It receives events from both
     * intercepting and the view's own touch handling.
     */
    public final GestureDetector gestureDetector;
    public OnClickListener clickListener;

    /**
     * Creates the view from code.
     *
     * @param context Application context.
     */
    public ExtraClickCardView(Context context) {
        super(context, null);
        gestureDetector = new GestureDetector(context, new TapListener());
    }

    /**
     * @param context Application context.
     * @param attrs   Styled attributes applied to it.
     */
    public ExtraClickCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new TapListener());
    }

    @Override
    public void setExtraClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Let the gesture detector see the touches going to the children too, without intercepting them.
        gestureDetector.onTouchEvent(ev);
        // Returning false always leaves the touch stream with the children, so their own clicks
        // still work.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        return super.onTouchEvent(ev) || (action == MotionEvent.ACTION_DOWN && clickListener != null);
    }

    public class TapListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (clickListener != null) {
                clickListener.onClick(ExtraClickCardView.this);
            }
            // A confirmed single tap waits out the double-tap timeout, so the extra listener fires
            // with a delay and never on a double tap.
            return true;
        }
    }
}
