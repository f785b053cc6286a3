package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A divider between the items of a DropDownMenu; the menu skips it when it measures its items.
 */
public class SeparatorView extends View {

    public SeparatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
