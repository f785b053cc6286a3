/*
 * Collapsing toolbar layout that adds dark_theme and private_mode to its drawable state from
 * OperaThemeManager's shared flags, with private_mode also requiring accentEnabled. Both theme
 * callbacks just call refreshDrawableState, so onCreateDrawableState runs again with the current
 * flags.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.opera.android.OperaThemeManager;
import com.opera.mini.pro.R;

import unnamed.StyleableAttrs;

public final class StylingCollapsingToolbarLayout extends CollapsingToolbarLayout
        implements OperaThemeManager.ThemeListener {

    public static final int[] privateModeState = new int[]{R.attr.private_mode};
    public static final int[] darkThemeState = new int[]{R.attr.dark_theme};

    /**
     * Final and read once from index 4 of OperaTheme, default true; it cannot change after
     * construction.
     */
    public final boolean accentEnabled;

    public StylingCollapsingToolbarLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        final TypedArray typedArray = context.obtainStyledAttributes(
                attrs,
                StyleableAttrs.OperaTheme
        );
        accentEnabled = typedArray.getBoolean(4, true);
        typedArray.recycle();
    }

    @Override
    public void onDarkThemeChanged(boolean isDarkTheme) {
        refreshDrawableState();
    }

    @Override
    public void onThemeRefresh() {
        refreshDrawableState();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Counted under the same conditions as the merges below, so the array from super has
        // exactly the slots they fill; for example, dark theme only gives 1 extra slot and a
        // trailing dark_theme.
        int extraSpaceDrawable = 0;

        if (!isInEditMode()) {
            boolean privateMode = accentEnabled && OperaThemeManager.privateMode;
            if (privateMode) {
                extraSpaceDrawable += privateModeState.length;
            }
            if (OperaThemeManager.isDarkTheme()) {
                extraSpaceDrawable += darkThemeState.length;
            }
        }

        int[] state = super.onCreateDrawableState(extraSpace + extraSpaceDrawable);
        // In edit mode nothing is merged, matching the zero slots reserved above.
        if (!isInEditMode()) {
            if (accentEnabled && OperaThemeManager.privateMode) {
                state = View.mergeDrawableStates(state, privateModeState);
            }
            if (OperaThemeManager.isDarkTheme()) {
                state = View.mergeDrawableStates(state, darkThemeState);
            }
        }
        return state;
    }
}
