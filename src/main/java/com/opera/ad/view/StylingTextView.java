/*
 * Sets text alignment to end and gravity to right when ByteUtils.isRtl is set, and to start and
 * left otherwise. Unlike the layouts, it keeps no flag, so this runs on every attach, before
 * super.
 */
package com.opera.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import unnamed.ByteUtils;
import unnamed.RtlAware;

public class StylingTextView extends TextView implements RtlAware {
    public StylingTextView(Context context, AttributeSet set) {
        super(context, set, 0);
    }

    @Override
    public void onAttachedToWindow() {
        if (ByteUtils.isRtl) {
            setTextAlignment(TEXT_ALIGNMENT_TEXT_END);
            setGravity(Gravity.RIGHT);
        } else {
            setTextAlignment(TEXT_ALIGNMENT_TEXT_START);
            setGravity(Gravity.LEFT);
        }

        super.onAttachedToWindow();
    }
}
