package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A themed image view used as a button: the same tinting and drawable states as
 * {@link StylingImageView}.
 */
public class StylingImageButton extends StylingImageView {

    public StylingImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StylingImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
