/*
 * Draws a row of dots that shows progress through the pages of a ViewPager. syncWithPager copies
 * the page count and current page from the pager, and the nested listener calls it each time a
 * page is selected. onMeasure sizes the view from the count plus padding. onDraw centres the dots
 * and fills every dot up to and including the current page.
 */
package com.opera.android.news.offline.onboarding;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.opera.mini.pro.R;

import unnamed.AppUtils2;
import androidx.core.content.ContextCompat;

public class OnboardingIndicatorView extends View {

    public static final int DOT_SIZE = (int) AppUtils2.dpToPx(6);
    public static final int DOT_RADIUS = DOT_SIZE / 2;
    public static final int DOT_SPACING = (int) AppUtils2.dpToPx(8);

    /**
     * While this is null, syncWithPager sets the count and page to zero, so no dots are drawn.
     */
    public ViewPager viewPager;
    public int pageCount;
    public int currentPage;

    public final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public OnboardingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        int color = ContextCompat.getColor(getContext(), R.color.theme_red_primary_dark);
        inactivePaint.setColor(color);
        inactivePaint.setAlpha(77);
        activePaint.setColor(color);
    }

    public static void refreshFromPager(OnboardingIndicatorView view) {
        view.syncWithPager();
    }

    public final PageChangeListener pageListener = new PageChangeListener();
    /**
     * Dots plus the gaps between them: 3 pages give 3*DOT_SIZE + 2*DOT_SPACING. With 0 pages the
     * width is 0, not a negative gap.
     */
    public final int computeContentWidth() {
        return pageCount == 0 ? 0 : (DOT_SIZE * pageCount) + (DOT_SPACING * (pageCount - 1));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = computeContentWidth();
        width += getPaddingLeft();
        width += getPaddingRight();
        int height = DOT_SIZE;
        height += getPaddingTop();
        height += getPaddingBottom();
        width = measureDimension(width, widthMeasureSpec);
        height = measureDimension(height, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * EXACTLY uses the parent's size, AT_MOST caps the wanted size at the parent's size, and any
     * other mode returns the wanted size unchanged.
     */
    public final int measureDimension(int desiredSize, int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        final int result;
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(desiredSize, specSize);
        } else {
            result = desiredSize;
        }
        return result;
    }

    public final void syncWithPager() {
        if (viewPager == null) {
            pageCount = 0;
            currentPage = 0;
        } else {
            final PagerAdapter adapter = this.viewPager.getAdapter();
            final int count = adapter == null ? 0 : adapter.getCount();
            // Layout is requested only when the count changes, because the measured width depends
            // on the count. The current page affects only drawing, which the invalidate below
            // covers.
            if (count != pageCount) {
                pageCount = count;
                requestLayout();
            }

            currentPage = this.viewPager.getCurrentItem();
        }

        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (pageCount == 0) {
            return;
        }

        int width = computeContentWidth();
        // Moves to the first dot's centre. Example: a view 100 px wide with 3 pages, DOT_SIZE 6
        // and DOT_SPACING 8 has 34 px of content, so startX is (100-34+6)/2 = 36 and the dots span
        // 33 to 67, leaving 33 px on each side.
        int startX = (getWidth() - width + DOT_SIZE) / 2;
        int centerY = getHeight() / 2;

        int state = canvas.save();
        canvas.translate(startX, centerY);
        for (int i = 0; i < pageCount; i++) {
            int cx = i * (DOT_SIZE + DOT_SPACING);
            // Dots at or before currentPage use the opaque paint; later dots use the translucent
            // one.
            canvas.drawCircle(cx, 0, DOT_RADIUS, i <= currentPage ? activePaint : inactivePaint);
        }
        canvas.restoreToCount(state);
    }

    public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            OnboardingIndicatorView.refreshFromPager(OnboardingIndicatorView.this);
        }

    }

}
