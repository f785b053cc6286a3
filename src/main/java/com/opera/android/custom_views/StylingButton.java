/*
 * A StylingTextView built with no default style attribute and made focusable and clickable.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;

public class StylingButton extends StylingTextView {
    public StylingButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setFocusable(true);
        setClickable(true);
    }
}
