/*
 * Measures a vertical menu so that its item views end up with one shared width, narrowing that
 * width until the widest and narrowest items differ by at most maxDifference. The constructor
 * reads that limit and extra top and bottom padding from attributes, then adds the background's
 * own padding. onMeasure first runs trial passes that shrink an AT_MOST width and cache each
 * child's width in childWidths. It then measures every visible child, separators included, at the
 * chosen exact width and sums their heights.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;

import unnamed.AppUtils2;
import unnamed.StyleableAttrs;

/**
 * A vertical LinearLayout used as the root of a drop down menu popup.
 * It contains the menu items and separators, and tries to keep the widths of its children similar.
 */
public class DropDownMenu extends LayoutDirectionLinearLayout {

    /**
     * Maximum allowed difference between widths of its views, during width measurement.
     */
    public int maxDifference = 200;

    /**
     * Width cache, one slot per child, reused between measures and grown only when it has fewer
     * slots than children; onMeasure resets the used slots on every pass.
     */
    public int[] childWidths = null;

    /**
     * @param context Application context.
     * @param attrs   Styled attributes applied to it.
     */
    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.DropDownMenu);
        // Indices refer to StyleableAttrs.DropDownMenu; absent attributes keep 200 and zero
        // paddings.
        maxDifference = a.getDimensionPixelSize(2, maxDifference);
        int paddingTop = a.getDimensionPixelSize(1, 0);
        int paddingBottom = a.getDimensionPixelSize(0, 0);
        a.recycle();
        setOrientation(VERTICAL);
        Rect rect = new Rect();
        if (getBackground() != null)
            getBackground().getPadding(rect);
        // Left and right padding are kept; only top and bottom gain the attribute padding plus the
        // background's padding.
        setPadding(getPaddingLeft(), paddingTop + rect.top, getPaddingRight(), paddingBottom + rect.bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // An UNSPECIFIED width is capped at the screen width, so the trial passes always have an
        // upper bound.
        final int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.makeMeasureSpec(
                AppUtils2.getScreenWidth(), MeasureSpec.AT_MOST) : widthMeasureSpec;
        final int width = MeasureSpec.getSize(maxWidth);
        // Capped at the available width so a large suggested minimum cannot exceed the space
        // given.
        final int minWidth = Math.min(getSuggestedMinimumWidth(), width);
        final int childrenCount = getChildCount();
        // With fewer than two children there is nothing to even out.
        if (childrenCount < 2) {
            // Single view - no need to manipulate its width
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), heightMeasureSpec);
            return;
        }
        final int freeSpaceWidth = width - getPaddingLeft() - getPaddingRight();
        if (childWidths == null || childWidths.length < childrenCount) {
            childWidths = new int[childrenCount];
        }
        int currentWidth = freeSpaceWidth;
        // Marks cached widths as unknown, so every slot starts above currentWidth and its child is
        // measured on the first pass.
        Arrays.fill(childWidths, 0, childrenCount, Integer.MAX_VALUE);
        // Narrow the measuring width step by step until the children widths are close enough
        int resultWidth = minWidth;
        final int maxIterations = 10;
        for (int iteration = 0; iteration <= maxIterations; ++iteration) {
            final int measureSpec = MeasureSpec.makeMeasureSpec(currentWidth, MeasureSpec.AT_MOST);
            int minWidthInRun = Integer.MAX_VALUE;
            int maxWidthInRun = 0;
            for (int i = 0; i < childrenCount; ++i) {
                final View child = getChildAt(i);
                if (child instanceof SeparatorView || child.getVisibility() == GONE) {
                    continue;
                }
                // A cached width that already fits currentWidth is kept, so each pass only
                // remeasures children that are too wide.
                if (childWidths[i] > currentWidth) {
                    MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
                    int heightPadding = getPaddingTop() + getPaddingBottom();
                    child.measure(measureSpec, getChildMeasureSpec(heightMeasureSpec,
                            heightPadding + margins.topMargin + margins.bottomMargin,
                            margins.height));
                    // Widths below minWidth are raised to it, so the result is never narrower than
                    // the minimum.
                    childWidths[i] = Math.max(child.getMeasuredWidth(), minWidth);
                }
                minWidthInRun = Math.min(childWidths[i], minWidthInRun);
                maxWidthInRun = Math.max(childWidths[i], maxWidthInRun);
            }
            final int difference = maxWidthInRun - minWidthInRun;
            // When every visible child is a separator or GONE, minWidthInRun stays MAX_VALUE and
            // this accepts at once; resultWidth keeps minWidth unless the widest child reaches it.
            if (difference <= maxDifference && maxWidthInRun <= currentWidth) {
                if (maxWidthInRun >= minWidth) {
                    resultWidth = maxWidthInRun;
                }
                break;
            }
            // Example: widths 300 and 500 with maxDifference 100 give difference 200 and shift 50.
            // The next pass measures at 450, which remeasures only the 500-wide child.
            final int shift = difference / 4;
            // Passes run for iterations 0 to 10. When the gap is under 4 the shift is zero, and
            // the widest width is taken as it is.
            if (iteration >= maxIterations || shift <= 0) {
                resultWidth = maxWidthInRun;
                break;
            }
            currentWidth = maxWidthInRun - shift;
            // Stopping here keeps resultWidth at minWidth, because no earlier pass was accepted.
            if (currentWidth < minWidth) {
                break;
            }
        }
        final int finalWidth = Math.max(resultWidth, 0);
        int measuredHeight = getPaddingTop() + getPaddingBottom();
        final int finalWidthMeasure = MeasureSpec.makeMeasureSpec(finalWidth, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); ++i) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            int heightPadding = getPaddingTop() + getPaddingBottom();
            child.measure(finalWidthMeasure, getChildMeasureSpec(heightMeasureSpec,
                    heightPadding + margins.topMargin + margins.bottomMargin,
                    margins.height));
            measuredHeight += child.getMeasuredHeight() + margins.topMargin + margins.bottomMargin;
        }
        // finalWidth excludes padding, so both side paddings are added back here.
        setMeasuredDimension(getPaddingLeft() + finalWidth + getPaddingRight(), measuredHeight);
    }
}
