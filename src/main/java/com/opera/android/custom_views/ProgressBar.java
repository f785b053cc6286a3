/*
 * Horizontal progress bar. A track fills the padded content area, and a filled segment's leading
 * edge follows progress, a fraction from 0 to 1. setProgress either jumps to a value or starts a
 * 250 ms ValueAnimator. The animator's updates reach onAnimationUpdate, which moves progress and
 * the segment edge, while onDraw keeps requesting frames until the animation ends. Bounds mean
 * nothing until onLayout sets the track and segment from padding and applies progress. The
 * progress color is a ColorStateList resolved against drawable state, which can carry dark-theme
 * and private-mode attributes.
 */
package com.opera.android.custom_views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import com.opera.android.OperaThemeManager;
import com.opera.mini.pro.R;

import unnamed.Interpolators;
import unnamed.StyleableAttrs;

public class ProgressBar extends View
        implements android.animation.ValueAnimator.AnimatorUpdateListener, OperaThemeManager.ThemeListener
{

    public ProgressBar(Context context, AttributeSet attrs)
    {
        super(context, attrs, 0);
        contentBounds = new Rect();
        progressBounds = new RectF();
        trackBounds = new RectF();
        progressPaint = new Paint();
        trackPaint = new Paint();
        animator = new ValueAnimator();
        animator.addUpdateListener(this);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.ProgressBar, 0, 0);
        // Attribute 0 is the track color, defaulting to 0 (transparent). Attribute 1 is the
        // progress color list, which falls back to transparent when absent.
        trackPaint.setColor(a.getColor(0, 0));
        ColorStateList progressColors = a.getColorStateList(1);
        if(progressColors == null)
            progressColors = ColorStateList.valueOf(Color.TRANSPARENT);
        colorStates = progressColors;
        progressPaint.setColor(colorStates.getColorForState(getDrawableState(), 0));
        a.recycle();
    }

    public final boolean isAnimating()
    {
        return animator.isStarted() && animator.isRunning();
    }

    public final void updateProgressBounds()
    {
        // Only the leading edge moves; the other edges come from onLayout. A 200 px content area
        // at progress 0.25 gives a 50 px segment, ending at left + 50 in LTR or starting at right
        // - 50 in RTL.
        final int width = contentBounds.width();
        final int padding = (int)(width * progress);
        if(rtl)
        {
            progressBounds.left = contentBounds.right - padding;
        } else
        {
            progressBounds.right = contentBounds.left + padding;
        }
    }

    public void setProgress(float value, boolean animate)
    {
        long duration = animate ? 250 : 0;
        // While animating, the value is compared with the pending target, so repeating a request
        // does not restart the animation. Otherwise it is compared with the shown value.
        if(value != (isAnimating() ? targetProgress : progress))
        {
            // Decreases are never animated; they jump straight to the new value.
            if(value < progress)
            {
                duration = 0;
            }
            if(duration > 0)
            {
                Interpolator interpolator;
                // A retarget mid-animation uses a different interpolator than a start from rest.
                // Both start from the progress shown now.
                if(isAnimating())
                {
                    animator.cancel();
                    interpolator = Interpolators.RETARGET;
                } else
                {
                    interpolator = Interpolators.FROM_REST;
                }
                targetProgress = value;
                animator.setFloatValues(progress, value);
                animator.setDuration(duration);
                animator.setInterpolator(interpolator);
                animator.start();
                invalidate();
            } else
            {
                // Immediate path: stop any animation and keep targetProgress equal to progress.
                animator.cancel();
                targetProgress = value;
                if(progress != value)
                {
                    progress = value;
                    updateProgressBounds();
                }
                invalidate();
            }
        }
    }

    @Override
    public void drawableStateChanged()
    {
        super.drawableStateChanged();
        progressPaint.setColor(colorStates.getColorForState(getDrawableState(), 0));
    }

    @Override
    public void onDarkThemeChanged(boolean darkTheme)
    {
    }

    @Override
    public void onThemeRefresh()
    {
        refreshDrawableState();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        float value = (Float)animation.getAnimatedValue();
        // Bounds are recomputed only for a new value. Redrawing is driven from onDraw.
        if(progress != value)
        {
            progress = value;
            updateProgressBounds();
        }
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace)
    {
        int attrsLength = 0;

        // In edit mode the theme manager is not consulted, so no extra states are added.
        if (!isInEditMode())
        {
            if (OperaThemeManager.isDarkThemeSelected())
            {
                attrsLength += darkThemeAttrs.length;
            }
            if (OperaThemeManager.privateMode)
            {
                attrsLength += privateModeAttrs.length;
            }
        }

        // Space for the extra attributes is reserved before super fills the base state, then they
        // are merged in.
        int drawableState[] = super.onCreateDrawableState(extraSpace + attrsLength);
        if(!isInEditMode())
        {
            if(OperaThemeManager.isDarkThemeSelected())
            {
                drawableState = mergeDrawableStates(drawableState, darkThemeAttrs);
            }
            if(OperaThemeManager.privateMode)
            {
                drawableState = mergeDrawableStates(drawableState, privateModeAttrs);
            }
        }
        return drawableState;
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        if(isAnimating())
        {
            // Each drawn frame schedules the next until the animation stops.
            postInvalidateOnAnimation();
        }
        // Nothing is drawn at 0, and nothing at 1 or above unless showFull is set.
        boolean hasProgress = progress > 0.0F && (progress < 1.0F || showFull);
        if(hasProgress)
        {
            canvas.drawRoundRect(trackBounds, cornerRadius, cornerRadius, trackPaint);
            canvas.drawRoundRect(progressBounds, cornerRadius, cornerRadius, progressPaint);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        // Content bounds are in view-local coordinates minus padding, and the track covers all of
        // them.
        contentBounds.set(getPaddingLeft(), getPaddingTop(), (right - left) - getPaddingRight(), (bottom - top) - getPaddingBottom());
        progressBounds.set(contentBounds);
        trackBounds.set(contentBounds);
        updateProgressBounds();
    }

    @Override
    public void onRtlPropertiesChanged(final int layoutDirection)
    {
        super.onRtlPropertiesChanged(layoutDirection);
        // Only the direction is stored. The segment edge follows it on the next layout or progress
        // change.
        rtl = (layoutDirection == View.LAYOUT_DIRECTION_RTL);
    }

    public static final int darkThemeAttrs[] =
    {
        R.attr.dark_theme
    };
    public static final int privateModeAttrs[] = {

        R.attr.private_mode
    };
    public final Rect contentBounds;
    public float progress;
    public final RectF progressBounds;
    public final Paint progressPaint;
    public ColorStateList colorStates;
    public float targetProgress;
    public final ValueAnimator animator;
    public final RectF trackBounds;
    public final Paint trackPaint;
    public boolean showFull;
    public float cornerRadius;
    public boolean rtl;

}
