/*
 * Draws a filled disc and a thin ring behind an image button's icon, each sized as a fraction of
 * half the view's smaller side and faded by its own alpha. The setters store the values and
 * redraw. createPulseAnimator builds a 2-second animator that reports each frame's stroke alpha
 * and scale to an AlphaUpdateListener, and applyScaleAnimation scales the whole view from another
 * animator.
 */
package com.opera.android.bar;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

import com.opera.android.custom_views.StylingImageButton;
import com.opera.mini.pro.R;

import unnamed.AppUtils2;
import androidx.core.content.ContextCompat;

public class BlinkingIconView extends StylingImageButton {

    public static final Interpolator PULSE_INTERPOLATOR = PathInterpolatorCompat.create(0.65f, 0f, 0.35f, 1f);
    public static final float STROKE_WIDTH = AppUtils2.dpToPx(1f);

    public float fillRadius;
    public float fillAlpha;
    public float strokeRadius;
    public float strokeAlpha;

    public Animator animator;

    public Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BlinkingIconView(Context context, AttributeSet attrs) {
        super(context, attrs);

        final int blinkColor = ContextCompat.getColor(getContext(), R.color.navbar_search_icon_blink_color);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(blinkColor);
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(blinkColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(STROKE_WIDTH);
    }

    public interface AlphaUpdateListener {

        void onPulse(float strokeAlpha, float strokeScale);
    }

    /**
     * The animator is returned unstarted. At a value of 0.25 the listener receives alpha 0.25 and
     * scale 0.75.
     */
    public final ValueAnimator createPulseAnimator(final AlphaUpdateListener l) {
        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(2000);
        animator.setInterpolator(PULSE_INTERPOLATOR);
        animator.addUpdateListener(animation -> {
            final float strokeAlpha = (float) animation.getAnimatedValue();
            final float strokeScale = 1f - strokeAlpha;

            l.onPulse(strokeAlpha, strokeScale);
        });
        return animator;
    }

    /**
     * The radius is a fraction of the maximum. For example, 0.5 on a 48×40 view draws a 10px disc.
     */
    public void setFillState(float radius, float alpha) {
        fillRadius = radius;
        fillAlpha = alpha;
        invalidate();
    }

    public void setStrokeState(float radius, float alpha) {
        strokeRadius = radius;
        strokeAlpha = alpha;
        invalidate();
    }

    /**
     * Expects an animator whose animated value is a Float; it is applied to both axes.
     */
    public void applyScaleAnimation(ValueAnimator valueAnimator) {
        final float scale = (float) valueAnimator.getAnimatedValue();
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public void onDraw(Canvas canvas) {
        final int w = getWidth();
        final int h = getHeight();
        // Half the smaller side, so a 48×40 view gets 20.
        float maxRadius = Math.min(w, h) / 2f;

        final int state = canvas.save();
        canvas.translate(w / 2, h / 2);

        // Fractions are mapped to 0–255 and clamped. For example, 1.2 gives 306, which becomes
        // 255.
        final int fillAlpha = AppUtils2.clampInt((int) (this.fillAlpha * 255), 0, 255);
        fillPaint.setAlpha(fillAlpha);
        canvas.drawCircle(0f, 0f, fillRadius * maxRadius, fillPaint);

        final int strokeAlpha = AppUtils2.clampInt((int) (this.strokeAlpha * 255), 0, 255);
        strokePaint.setAlpha(strokeAlpha);
        canvas.drawCircle(0f, 0f, strokeRadius * maxRadius, strokePaint);

        canvas.restoreToCount(state);
        // The circles are drawn before super so the icon stays on top.
        super.onDraw(canvas);
    }
}
