/*
 * Draws a drawable centered in the view and, while spinning, rotates it by an angle derived from
 * system uptime, asking for a redraw about every 50 ms. onLayout computes the center and gives the
 * drawable bounds centered on the origin, so onDraw only has to move the origin to the center and
 * rotate.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import unnamed.StyleableAttrs;

/**
 * Most pathetic spinner ever.
 */
public class Spinner extends View {
    private static final long MILLIS_PER_FRAME = 50;
    /**
     * Used as a divisor: the angle is uptime / 3, one degree each 3 ms, a full turn every 1080 ms.
     */
    private static final long DEGREES_PER_MS = 3;

    public Drawable drawable;
    public long lastFrameTime;
    public boolean spinning = true;
    public int centerX;
    public int centerY;

    public Spinner(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs,
                StyleableAttrs.Spinner);
        // Drawable from attribute index 4; if it is null, onDraw and onLayout do nothing with it.
        drawable = a.getDrawable(4);
        invalidate();
        a.recycle();
    }


    // we'll run at 20fps; the rotation angle is derived from uptime
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (drawable == null) {
            return;
        }
        // Example: uptime 10000 ms gives 3333 % 360 = 93 degrees; when not spinning the angle is
        // 0.
        int currentRotation = spinning ?
                (int) ((0 + SystemClock.uptimeMillis() / DEGREES_PER_MS) % 360) :
                0;
        canvas.save();
        // The vertical flip and then the translation by -centerY still put the origin at (centerX,
        // centerY), but draw the drawable mirrored top to bottom.
        canvas.scale(1, -1);
        canvas.translate(centerX, -centerY);
        canvas.rotate(-currentRotation);
        drawable.draw(canvas);
        canvas.restore();

        if (spinning) {
            // Schedules at most one redraw per 50 ms window, so extra draws from other
            // invalidations do not stack up more posts.
            if (SystemClock.uptimeMillis() - lastFrameTime >= MILLIS_PER_FRAME) {
                lastFrameTime = SystemClock.uptimeMillis();
                postInvalidateDelayed(MILLIS_PER_FRAME);
            }
        }

    }


    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (drawable != null) {
            int ourWidth = getWidth();
            int ourHeight = getHeight();
            int drawableWidth = ourWidth - getPaddingLeft() - getPaddingRight();
            int drawableHeight = ourHeight - getPaddingTop() - getPaddingBottom();

            centerX = getPaddingLeft() + drawableWidth / 2;
            centerY = getPaddingTop() + drawableHeight / 2;
            // Bounds centered on the origin; an odd size loses a pixel, e.g. width 41 gives -20 to
            // 20.
            drawable.setBounds(-drawableWidth / 2, -drawableHeight / 2, drawableWidth / 2, drawableHeight / 2);
        }
    }
}
