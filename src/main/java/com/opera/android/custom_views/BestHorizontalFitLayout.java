/*
 * Shows at most one child: the first non-gone child, in child order, whose natural width fits the
 * available width, or the last non-gone child if none fits. onMeasure picks it, makes the previous
 * pick invisible and the new one visible, and sizes the container to it plus padding. onLayout
 * places the pick at the top-left padding corner. Children are made invisible as they are added,
 * so only the pick is ever shown.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Container that holds multiple possible layouts and always shows the first one that would fit
 * in the space it is given.
 *
 * The assumption made here is that children are ordered in decreasing order of horizontal length.
 */
public class BestHorizontalFitLayout extends ViewGroup {

    /**
     * The child picked by the last onMeasure; onLayout relies on it having been measured there.
     */
    public View currentChild;

    public BestHorizontalFitLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (currentChild != null) {
            currentChild.layout(
                getPaddingLeft(), getPaddingTop(),
                getPaddingLeft() + currentChild.getMeasuredWidth(),
                getPaddingTop() + currentChild.getMeasuredHeight());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Width available to a child after both horizontal paddings are taken off.
        int width = MeasureSpec.getSize(widthMeasureSpec) -
                (getPaddingLeft() + getPaddingRight());

        // An unspecified spec, passed below as the width spec, so each candidate reports its
        // natural width.
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        int childCount = getChildCount();
        if (childCount == 0) {
            setMeasuredDimension(0, 0);
            return;
        }
        View bestChild = null;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // With no width limit, the first non-gone child is taken without measuring.
            if (widthMode == MeasureSpec.UNSPECIFIED) {
                bestChild = child;
                break;
            } else {
                measureChild(child, childHeightMeasureSpec, heightMeasureSpec);
                // A child that is too wide becomes the fallback and the loop moves on. Example:
                // with 300 px available and children measuring 400 and 250, the second is picked.
                if (child.getMeasuredWidth() > width) {
                    bestChild = child;
                    continue;
                }
                bestChild = child;
                break;
            }
        }

        // The previous pick is hidden before the new one is shown; if they are the same child, it
        // ends up visible.
        if (currentChild != null && currentChild.getVisibility() == VISIBLE) {
            currentChild.setVisibility(INVISIBLE);
        }
        if (bestChild != null) {
            bestChild.setVisibility(VISIBLE);
        }
        currentChild = bestChild;

        if (currentChild == null) {
            setMeasuredDimension(0, 0);
        } else {
            // The pick is measured again with the real specs, so its final size respects the
            // parent's limits.
            measureChild(bestChild, widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(
                    bestChild.getMeasuredWidth() + getPaddingRight() + getPaddingLeft(),
                    bestChild.getMeasuredHeight() + getPaddingBottom() + getPaddingTop());
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // New children start hidden so only the measured pick appears.
        child.setVisibility(INVISIBLE);
    }
}
