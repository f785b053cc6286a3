/*
 * FrameLayout that gives each child whose layout width is 0 a set fraction of its inner width. The
 * fraction differs between portrait and landscape. Orientation is read once the layout is inflated
 * and again on each configuration change, and a new layout is requested only when it actually
 * flips. Other children are measured as a plain FrameLayout measures them.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.StyleableAttrs;

/**
 * A layout that allows its immediate children to have a percent width
 */
public class PercentWidthContainer extends FrameLayout {

    /**
     * Fraction of the inner width for a zero-width child; 1 fills it fully.
     */
    public float portraitWidthPercent = 1f;
    public float landscapeWidthPercent = 1f;

    /**
     * Starts false until onFinishInflate reads the real orientation.
     */
    public boolean isLandscape;

    public PercentWidthContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.PercentWidthContainer);

            // Index 0 sets the landscape fraction and index 1 the portrait one; either keeps 1 if
            // absent.
            landscapeWidthPercent = a.getFloat(0, landscapeWidthPercent);
            portraitWidthPercent = a.getFloat(1, portraitWidthPercent);

            a.recycle();
        }
    }

    public final void updateOrientation(Configuration config) {
        boolean isLandscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // An unchanged orientation skips the relayout.
        if (isLandscape == this.isLandscape)
            return;
        this.isLandscape = isLandscape;
        requestLayout();
    }

    @Override
    public void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
                                           int parentHeightMeasureSpec, int heightUsed) {
        FrameLayout.LayoutParams lp = (LayoutParams) child.getLayoutParams();

        int parentWidth = MeasureSpec.getSize(parentWidthMeasureSpec);

        // A width of 0 opts the child in; a 0 parent width falls back to the default measuring.
        if (lp.width == 0 && parentWidth > 0) {
            // Give the child the configured percentage of the width left after padding.
            float unavailableWidth = getPaddingLeft() + getPaddingRight();
            float availableWidth = parentWidth - unavailableWidth;
            float childPercent = isLandscape ? landscapeWidthPercent : portraitWidthPercent;
            // With a parent 1000 wide, 20 + 20 padding and 0.8 in portrait, the child is exactly
            // (int)(960 * 0.8) = 768 wide.
            int widthSpec = MeasureSpec.makeMeasureSpec((int) (availableWidth * childPercent), MeasureSpec.EXACTLY);
            // Height is still worked out from the child's own height and the vertical padding,
            // margins and used space.
            int heightSpec = getChildMeasureSpec(parentHeightMeasureSpec,
                    getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin +
                            heightUsed, lp.height);
            child.measure(widthSpec, heightSpec);
        } else {
            // Default to FrameLayout behavior.
            super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed,
                    parentHeightMeasureSpec, heightUsed);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateOrientation(newConfig);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Sets the starting orientation, since the field defaults to portrait.
        updateOrientation(getResources().getConfiguration());
    }
}
