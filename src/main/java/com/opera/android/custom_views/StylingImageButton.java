package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A themed image view used as a button: the same tinting and drawable states as
 * {@link StylingImageView}, with the tint also settable as a single color.
 */
public class StylingImageButton extends StylingImageView {

    public StylingImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StylingImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Tints the image with the given color.
     */
    public void setTintColor(int color) {
        setIconTint(color);
    }
}
