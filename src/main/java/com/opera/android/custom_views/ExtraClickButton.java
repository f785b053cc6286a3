package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.ExtraClickable;

/**
 * The button with extra click listener that is called in addition to the default button action.
 */
public class ExtraClickButton extends StylingButton implements ExtraClickable {
    public OnClickListener clickListener;

    /**
     * @param context Application context.
     * @param attrs   Styled attributes applied to it.
     */
    public ExtraClickButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setExtraClickListener(OnClickListener listener) {
        // Only one extra listener is kept. Setting a new one replaces the old one, and null
        // removes it.
        this.clickListener = listener;
    }

    @Override
    public boolean performClick() {
        if (clickListener != null) {
            // The extra listener runs before the normal click handling, including any regular
            // OnClickListener.
            clickListener.onClick(this);
        }
        return super.performClick();
    }
}
