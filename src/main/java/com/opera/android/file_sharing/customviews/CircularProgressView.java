/*
 * Draws a ring-shaped progress indicator: a stroked arc starts at the top and sweeps clockwise in
 * proportion to progress on a 0 to 100 scale. It can draw over a full ring in borderColor.
 * setProgress and setColor redraw at once, and animateProgress steps setProgress frame by frame.
 */
package com.opera.android.file_sharing.customviews;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.opera.mini.pro.R;

public class CircularProgressView extends View {
    /**
     * Percent value. setProgress keeps it at 0 or above but does not cap it, and any value of 100
     * or more draws a full ring.
     */
    public float progress;
    public float strokeWidth;
    public int color;
    public int borderColor;
    /**
     * showBorder and borderColor are read only in onDraw, so setting them directly shows nothing
     * until the view is invalidated.
     */
    public boolean showBorder;

    public Paint paint;
    public RectF rect;


    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progress = 0f;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);

        rect = new RectF();

        strokeWidth = getResources().getDimension(R.dimen.android_nearby_progress_stroke_width);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * animates the current value to a new progress increase/decrease by calling @{@link
     * #setProgress(float)}.
     *
     * @param interpolator : interpolator if null need to pass then pass <code>null</code>
     * @param duration     : duration of the animation in ms
     * @param newProgress  the new progress value
     */
    public final void animateProgress(TimeInterpolator interpolator, long duration, float newProgress) {
        // The animation starts from whatever progress holds now, so it continues from the value
        // already on screen.
        ValueAnimator progressAnimator = ValueAnimator.ofFloat(progress, newProgress);
        progressAnimator.setInterpolator(interpolator);
        progressAnimator.setDuration(duration);
        progressAnimator.addUpdateListener(valueAnimator ->
                setProgress((Float) valueAnimator.getAnimatedValue()));
        progressAnimator.start();
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, progress);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        rect.set(0, 0, getWidth(), getHeight());
        // Strokes are centred on the path, so the rectangle is inset by half the stroke width;
        // without this the outer half of the ring would be clipped at the view edges.
        rect.inset(strokeWidth / 2f, strokeWidth / 2f);
        if (showBorder) {
            paint.setColor(borderColor);
            canvas.drawOval(rect, paint);
            // The same Paint draws both the border and the arc, so the arc colour has to be
            // restored here.
            paint.setColor(color);
        }
        // 270 degrees is the top of the oval. Progress 25 gives a sweep of 25 * 360 / 100 = 90
        // degrees, a quarter ring that ends at the right.
        canvas.drawArc(rect, 270f, progress * 360f / 100f, false, paint);
    }
}
