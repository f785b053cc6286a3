/*
 * Lays out two children on one row: the first at its left margin, the second after the first's
 * right margin plus its own left margin, with both at the same top offset. The reversed flag is
 * read from the first entry of the view's styleable attributes. It changes which child onMeasure
 * measures first and which child's top margin onLayout uses. onMeasure sizes the first-measured
 * child from the height it reports and gives the other child a square of that height.
 */
package com.opera.android.recommendations.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.StyleableAttrs;

/**
 * Places its two children side by side. An optional flag selects which child is measured
 * first and whose top margin is used.
 */
public class NewsFeedCategoryItemHeaderContainer extends FrameLayout {

    public boolean reversed;

    public NewsFeedCategoryItemHeaderContainer(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(
                    attrs, StyleableAttrs.NewsFeedCategoryItemHeaderContainer);
            // Index 0 of the styleable array; false when the attribute is absent. When attrs is
            // null the flag also stays false.
            reversed = a.getBoolean(
                    0,
                    false
            );
            a.recycle();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View iconView = getChildAt(0);
        View titleViewView = getChildAt(1);
        MarginLayoutParams iconLayoutParams = (MarginLayoutParams) iconView.getLayoutParams();
        MarginLayoutParams titleLayoutParams = (MarginLayoutParams) titleViewView.getLayoutParams();
        // Both children share one top offset, so their tops line up.
        int topMargin = reversed
            ? titleLayoutParams.topMargin
            : iconLayoutParams.topMargin;
        int leftMargin = iconLayoutParams.leftMargin;
        iconView.layout(leftMargin,
                topMargin, leftMargin + iconView.getMeasuredWidth(),
                topMargin + iconView.getMeasuredHeight());
        // The second child starts after the first child's right edge, the first child's right
        // margin and its own left margin.
        int secondLeftMargin = iconView.getRight() + iconLayoutParams.rightMargin
            + titleLayoutParams.leftMargin;
        titleViewView.layout(secondLeftMargin,
                topMargin, secondLeftMargin + titleViewView.getMeasuredWidth(),
                topMargin + titleViewView.getMeasuredHeight());
    }

    @Override
    public void onMeasure(final int widthAndModeSpec, final int heightAndModeSpec) {
        // With reversed set, child 1 is measured first and child 0 gets the square size.
        View iconView = getChildAt(reversed ? 1 : 0);
        View titleViewView = getChildAt(!reversed ? 1 : 0);
        MarginLayoutParams iconLayoutParams = (MarginLayoutParams) iconView.getLayoutParams();
        MarginLayoutParams titleLayoutParams = (MarginLayoutParams) titleViewView.getLayoutParams();

        // measure children
        final int knownWidth = MeasureSpec.getSize(widthAndModeSpec);
        // start with measuring icon
        iconView.measure(widthAndModeSpec, heightAndModeSpec);
        final int iconHeight = iconView.getMeasuredHeight();
        // Width left for the first-measured child after the square and all horizontal margins are
        // taken out. For example, an available width of 400, a measured height of 48 and
        // horizontal margins of 16, 8, 0 and 16 give 400 - 48 - 16 - 8 - 0 - 16 = 312.
        int titleWidth = knownWidth - iconHeight
                - iconLayoutParams.leftMargin - iconLayoutParams.rightMargin
                - titleLayoutParams.leftMargin - titleLayoutParams.rightMargin;
        // measure it again with the remaining width, keeping its measured height
        iconView.measure(MeasureSpec.makeMeasureSpec(titleWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(iconView.getMeasuredHeight(), MeasureSpec.EXACTLY));
        // the other child becomes a square of the first measured height
        titleViewView.measure(MeasureSpec.makeMeasureSpec(iconHeight, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(iconHeight, MeasureSpec.EXACTLY));

        // calculate own dimensions
        final int measuredWidth = iconLayoutParams.leftMargin + iconView.getMeasuredWidth() +
                iconLayoutParams.rightMargin + titleLayoutParams.leftMargin +
                titleViewView.getMeasuredWidth() + titleLayoutParams.rightMargin;
        // Height follows only the first-measured child and its vertical margins. Continuing the
        // example, the width becomes 16 + 312 + 8 + 0 + 48 + 16 = 400.
        final int measuredHeight = iconLayoutParams.topMargin + iconView.getMeasuredHeight() +
                iconLayoutParams.bottomMargin;
        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
