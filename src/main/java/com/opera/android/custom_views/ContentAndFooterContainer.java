/*
 * Stacks two children: child 0 as content at the top and child 1 as a footer pinned to the bottom
 * padding edge, both aligned left. The footer is measured first, and the content then gets exactly
 * the inner height that remains, so the footer always keeps its measured height.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ContentAndFooterContainer extends ViewGroup {

    public ContentAndFooterContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = getChildAt(0);
        View footer = getChildAt(1);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = left + content.getMeasuredWidth();
        int bottom = top + content.getMeasuredHeight();
        content.layout(left, top, right, bottom);

        left = getPaddingLeft();
        // Measured up from the bottom edge rather than below the content, so the footer stays at
        // the bottom even if the content is shorter.
        top = (b - t) - getPaddingBottom() - footer.getMeasuredHeight();
        right = left + footer.getMeasuredWidth();
        bottom = top + footer.getMeasuredHeight();
        footer.layout(left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getChildAt(0);
        View footer = getChildAt(1);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        int innerHeight = height - getPaddingTop() - getPaddingBottom();
        // Keeps the parent's width mode and clamps a negative inner width to 0.
        int innerWidthSpec = MeasureSpec.makeMeasureSpec(
                Math.max(0, width - getPaddingLeft() - getPaddingRight()),
                MeasureSpec.getMode(widthMeasureSpec));

        // For example, an inner height of 500 and a footer of 80 leave the content exactly 420.
        footer.measure(innerWidthSpec, MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.AT_MOST));

        int footerHeight = footer.getMeasuredHeight();

        content.measure(innerWidthSpec, MeasureSpec.makeMeasureSpec(innerHeight - footerHeight, MeasureSpec.EXACTLY));

        innerHeight = content.getMeasuredHeight() + footerHeight;

        setMeasuredDimension(width, innerHeight + getPaddingTop() + getPaddingBottom());
    }
}
