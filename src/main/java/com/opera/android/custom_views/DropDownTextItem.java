package com.opera.android.custom_views;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;

/**
 * Custom drop down menu item text view that measures best width for itself.
 * In AT_MOST mode the width is reduced to the widest text line plus the compound paddings.
 * The height is measured by the super implementation of TextView.
 */
public class DropDownTextItem extends StylingTextView {

    /**
     * @param context Application context.
     * @param attrs   Styled attributes applied to it.
     */
    public DropDownTextItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call runs first so that getLayout() reflects the current text before it is
        // inspected.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.AT_MOST)
            return;
        final Layout layout = getLayout();
        if (layout == null)
            return;
        final int lines = layout.getLineCount();
        float widestLine = 0.0f;
        for (int i = 0; i < lines; ++i) {
            if (layout.getLineWidth(i) > widestLine) {
                widestLine = layout.getLineWidth(i);
            }
        }
        // Math.ceil rounds a fractional line width up so the widest line is not clipped. For
        // example, 120.3 becomes 121, plus the left and right compound paddings.
        final int textWidth = (int) Math.ceil(widestLine) + getCompoundPaddingLeft();
        setMeasuredDimension(textWidth + getCompoundPaddingRight(), getMeasuredHeight());
    }
}
