package com.opera.android.custom_views.compat;

import android.content.Context;
import android.util.AttributeSet;

/** The app's on/off switch, as the layouts inflate it; it behaves as the AppCompat switch. */
public class SwitchCompat extends androidx.appcompat.widget.SwitchCompat {
    public SwitchCompat(Context context) {
        super(context);
    }

    public SwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
