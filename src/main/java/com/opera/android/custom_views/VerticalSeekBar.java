/*
 * Shows the stock seek bar turned a quarter turn so it runs from bottom to top. Measurement and
 * size changes swap width and height before reaching the superclass, drawing rotates the canvas to
 * match, and touches turn the vertical position into progress.
 */
package com.opera.android.custom_views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

@SuppressLint("AppCompatCustomView")
public class VerticalSeekBar extends android.widget.SeekBar {

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas c) {

        c.save();
        // The -90 rotation turns the horizontal bar counter-clockwise, and translating by -height
        // brings the rotated content back into the view's bounds.
        c.rotate(-90);
        c.translate(-getHeight(), 0);

        super.onDraw(c);
        c.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The swapped specs make the superclass measure a horizontal bar, and the next line swaps
        // its result back to vertical.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {

        super.onSizeChanged(h, w, oldh, oldw);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getAction();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_MOVE) {
            // Other actions are consumed without changing progress.
            return true;
        }
        // The top maps to max and the bottom to 0; with max 100 and height 400, a touch at y=100
        // gives 100 - 25 = 75.
        setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
        return true;
    }
}
