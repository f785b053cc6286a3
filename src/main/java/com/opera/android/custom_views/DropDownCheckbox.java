/*
 * When the width is AT_MOST, narrows the checkbox to its widest text line plus compound padding
 * and keeps the height from super; other modes keep super's measurement.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;

/** CheckBox that sets its own width to the longest line of text. */
public class DropDownCheckbox extends CheckBox {

    public DropDownCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            Layout layout = getLayout();
            if (layout != null) {
                float maxLineWidth = 0.0f;
                for (int i = 0, lines = layout.getLineCount(); i < lines; i++) {
                    if (layout.getLineWidth(i) > maxLineWidth) {
                        maxLineWidth = layout.getLineWidth(i);
                    }
                }
                // For example, line widths 120.3 and 98 with paddings 40 and 8 give 121 + 48 =
                // 169.
                int dropdownWidth = (int) Math.ceil(maxLineWidth)
                        + getCompoundPaddingLeft() + getCompoundPaddingRight();
                setMeasuredDimension(dropdownWidth, getMeasuredHeight());
            }
        }
    }
}
