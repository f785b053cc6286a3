/*
 * Sets the host window's width so that long row descriptions wrap to about three lines, and gives
 * every row the same height. adjustWidth starts from contentView's measured width minus margin. In
 * portrait only, it may widen the window to the narrowest width found for the descriptions plus
 * the non-text width around them. When a description has no layout yet, adjustWidth sets
 * pendingAdjust, and onMeasure then posts a second run after the measure pass. window, contentView
 * and margin must be set before adjustWidth runs.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.opera.mini.pro.R;

import unnamed.AppUtils2;
import unnamed.StringUtils;
import unnamed.ViewUtils;

public class IconedSettingsGroupContainer extends LinearLayout {

    /**
     * Subtracted from contentView's measured width to give the default window width.
     */
    public int margin;
    /**
     * Set by adjustWidth when a description had no layout yet; onMeasure clears it and schedules
     * one retry.
     */
    public boolean pendingAdjust;
    public Window window;
    public View contentView;

    public IconedSettingsGroupContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The result goes into the window's LayoutParams width, and setAttributes is called only when
     * that width changes. In landscape no rows are examined and the width is simply maxWidth.
     */
    public static void adjustWidth(final IconedSettingsGroupContainer self) {
        int maxWidth = self.contentView.getMeasuredWidth() - self.margin;
        self.pendingAdjust = false;
        if (!AppUtils2.isLandscape()) {
            // Width of everything around a description's text, taken once from the first laid-out
            // description as decor width minus text width. It stays -1 when no row qualifies, and
            // then the window keeps maxWidth.
            int staticWidth = -1;
            int minWidth = 0;
            for (int i = 0; i < self.getChildCount(); ++i) {
                View child = self.getChildAt(i);
                if (child.getVisibility() == GONE || self.isSeparator(child)) {
                    continue;
                }
                TextView description = (TextView) child.findViewById(R.id.description);
                if (description == null) {
                    continue;
                }
                // Without a layout the line counts cannot be taken yet, so the row is skipped now
                // and retried through pendingAdjust.
                if (description.getLayout() == null) {
                    self.pendingAdjust = true;
                    continue;
                }
                int maxLineWidth = maxWidth;
                if (staticWidth < 0) {
                    staticWidth = self.window.getDecorView().getMeasuredWidth() -
                            description.getMeasuredWidth();
                }
                maxLineWidth -= staticWidth;
                int desiredWidth = 0;
                // Only descriptions needing more than three lines at the available width are
                // searched. Other rows contribute 0 and never widen the window.
                if (ViewUtils.countLinesForWidth(description, maxLineWidth) > 3) {
                    int minLineWidth = maxLineWidth;
                    // Upper bound is the unwrapped single-line text width. The lower bound,
                    // minLineWidth, is a width already known to need more than three lines.
                    desiredWidth = (int) Math.ceil(Layout.getDesiredWidth(description.getText(),
                            description.getPaint()));
                    int minLines = ViewUtils.countLinesForWidth(description, desiredWidth);
                    // Shrinks toward three lines by interpolating between the bounds; the loop
                    // stops once the bounds converge without any width giving exactly three lines.
                    while (minLines != 3) {
                        int test = StringUtils.interpolate(desiredWidth, minLineWidth, 2, minLineWidth);
                        if (test == minLineWidth || test == desiredWidth) {
                            break;
                        }
                        int testLines = ViewUtils.countLinesForWidth(description, test);
                        if (testLines > 3) {
                            minLineWidth = test;
                        } else {
                            desiredWidth = test;
                            minLines = testLines;
                        }
                    }
                    // Narrow down the smallest width that keeps the same line count
                    for (int center; (center = (desiredWidth - minLineWidth) / 2) != 0; ) {
                        center += minLineWidth;
                        int testLines = ViewUtils.countLinesForWidth(description, center);
                        if (testLines == minLines) {
                            desiredWidth = center;
                        } else {
                            minLineWidth = center;
                        }
                    }
                }
                // The widest requirement across all rows wins.
                minWidth = Math.max(minWidth, desiredWidth);
            }
            if (staticWidth >= 0) {
                int myWidth = minWidth + staticWidth;
                // This step can only widen the window: e.g. maxWidth 600, staticWidth 120 and
                // minWidth 520 give 640, so the width becomes 640.
                if (myWidth > maxWidth) {
                    maxWidth = myWidth;
                }
            }
        }
        WindowManager.LayoutParams lp = self.window.getAttributes();
        if (lp.width != maxWidth) {
            lp.width = maxWidth;
            self.window.setAttributes(lp);
        }
    }

    public final boolean isSeparator(View child) {
        return child.getId() == R.id.separator;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredHeight = getMeasuredHeight();
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                int childHeight = child.getMeasuredHeight();
                if (!isSeparator(child)) {
                    maxHeight = Math.max(maxHeight, childHeight);
                }
                measuredHeight -= childHeight;
            }
        }
        int maxHeightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
        int myHeight = 0;
        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                if (!isSeparator(child)) {
                    // Width is pinned to the first-pass result so that only the height changes;
                    // separators keep their own height.
                    child.measure(
                            MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                            maxHeightSpec);
                }
                myHeight += child.getMeasuredHeight();
            }
        }
        setMeasuredDimension(getMeasuredWidth(), myHeight + measuredHeight);
        // Posted rather than called directly, so the retry runs after this layout pass, when
        // description layouts can exist.
        if (pendingAdjust) {
            pendingAdjust = false;
            post(new Runnable() {
                @Override
                public void run() {
                    adjustWidth(IconedSettingsGroupContainer.this);
                }
            });
        }
    }

}
