/*
 * Keeps a text view's color at the theme's strong text color, set at construction and again on
 * every theme or dark-mode change.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;

import com.opera.android.OperaThemeManager;

public class HeaderTextView extends StylingTextView {
    public HeaderTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        onThemeRefresh();
    }

    @Override
    public void onDarkThemeChanged(boolean isDarkTheme) {
        setTextColor(OperaThemeManager.textColorStrong);
    }

    @Override
    public void onThemeRefresh() {
        refreshDrawableState();
        setTextColor(OperaThemeManager.textColorStrong);
    }
}
