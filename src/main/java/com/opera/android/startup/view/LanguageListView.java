/*
 * List for the language picker that narrows itself to its widest row and can dim everything except
 * one row. LanguageFragment sets maxItemWidth after measuring the rows, and drives the dimming by
 * setting highlightPosition, highlightFadingIn and highlightStartTime and then invalidating;
 * dispatchDraw derives the fade from the elapsed time. While the list is disabled, it intercepts
 * all touches so its rows cannot be ticked.
 */
package com.opera.android.startup.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.opera.android.OperaThemeManager;
import com.opera.android.custom_views.FadingListView;

import unnamed.AnimationUtils2;

public class LanguageListView extends FadingListView {
    public int maxItemWidth;
    /**
     * -1 means no overlay is drawn.
     */
    public int highlightPosition = -1;
    public Paint highlightPaint;
    public long highlightStartTime;
    public boolean highlightFadingIn;

    public LanguageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.highlightPaint = new Paint();
        boolean isNight = OperaThemeManager.isDarkTheme();
        // The alpha of this colour is overwritten on every draw.
        this.highlightPaint.setColor(isNight ? 0 : 16777215);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if(this.highlightPosition != -1) {
            // Fades last 350 ms. For example, 175 ms into a fade-in the raw fraction is 0.5; it is
            // then interpolated and scaled against a peak alpha of 204.
            long elapsed = SystemClock.uptimeMillis() - this.highlightStartTime;
            boolean animating = elapsed < 350L;
            float fraction = animating?(float)elapsed / 350.0F:1.0F;
            fraction = AnimationUtils2.interpolator.getInterpolation(fraction);
            int alpha = this.highlightFadingIn?(int)(fraction * 204.0F):(int)((1.0F - fraction) * 204.0F);
            this.highlightPaint.setAlpha(alpha);
            int position = this.highlightPosition;
            int firstVisible = this.getFirstVisiblePosition();
            int lastVisible = this.getLastVisiblePosition();
            View highlighted = null;
            // If the row has scrolled off screen, the whole list is dimmed.
            if(position >= firstVisible && position <= lastVisible) {
                highlighted = this.getChildAt(this.highlightPosition - firstVisible);
            }

            // Dim everything except the highlighted row
            if(highlighted == null) {
                canvas.drawRect(0.0F, 0.0F, (float)this.getWidth(), (float)this.getHeight(), this.highlightPaint);
            } else {
                canvas.drawRect(0.0F, 0.0F, (float)this.getWidth(), (float)highlighted.getTop(), this.highlightPaint);
                canvas.drawRect(0.0F, (float)highlighted.getBottom(), (float)this.getWidth(), (float)this.getHeight(), this.highlightPaint);
            }

            // Redraw until the fade ends. A finished fade-out removes the highlight, while a
            // finished fade-in stays drawn at alpha 204.
            if(animating) {
                this.invalidate();
            } else if(!this.highlightFadingIn) {
                this.highlightPosition = -1;
            }

        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true while disabled takes touches away from the rows.
        return !this.isEnabled() || super.onInterceptTouchEvent(event);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Zero means the width is not yet computed, so measure normally. Example: 1080 px
        // available, 24 px padding on each side and a 600 px widest row give an exact width of 648
        // px; with only 500 px available, the width is 500.
        if(this.maxItemWidth != 0) {
            int size = View.MeasureSpec.getSize(widthMeasureSpec);
            widthMeasureSpec = Math.min(size, this.getPaddingLeft() + this.maxItemWidth + this.getPaddingRight());
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(widthMeasureSpec, View.MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
