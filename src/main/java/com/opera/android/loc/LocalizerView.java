package com.opera.android.loc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The placeholder that R.layout.localizer_view holds: inflating it makes the themed view factory
 * build the view it was asked for (the factory's nested pass). It draws nothing itself.
 */
public class LocalizerView extends View {
    public LocalizerView(Context context) {
        super(context);
    }

    public LocalizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
