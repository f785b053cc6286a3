/*
 * A plain View that adds dark-theme and private-mode flags to its drawable state, so a state-list
 * background can switch with the theme. Each theme callback calls refreshDrawableState, which
 * rebuilds the state through onCreateDrawableState; in the layout editor the flags are left out.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.opera.android.OperaThemeManager;
import com.opera.mini.pro.R;

public class StylingView extends View implements OperaThemeManager.ThemeListener {

    public static final int[] darkThemeState = {R.attr.dark_theme};
    public static final int[] privateModeState = {R.attr.private_mode};

    public StylingView(Context context, AttributeSet attrs) {
        // Calls View's three-argument constructor directly with a default style of 0.
        super(context, attrs, 0);
    }

    public StylingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDarkThemeChanged(boolean darkTheme) {
        refreshDrawableState();
    }

    @Override
    public void onThemeRefresh() {
        refreshDrawableState();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        int[] drawableState;
        if (isInEditMode()) {
            drawableState = super.onCreateDrawableState(extraSpace);
        } else {
            // The slot count must cover every flag merged below; with dark theme and private mode
            // both on, two extra slots are reserved and private mode is merged first.
            int size = 0;
            if (OperaThemeManager.isDarkTheme()) {
                size += darkThemeState.length;
            }
            if (OperaThemeManager.privateMode) {
                size += privateModeState.length;
            }
            drawableState = super.onCreateDrawableState(extraSpace + size);
            if (OperaThemeManager.privateMode) {
                drawableState = mergeDrawableStates(drawableState, privateModeState);
            }
            if (OperaThemeManager.isDarkTheme()) {
                drawableState = mergeDrawableStates(drawableState, darkThemeState);
            }
        }
        return drawableState;
    }
}
