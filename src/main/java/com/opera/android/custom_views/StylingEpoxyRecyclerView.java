/*
 * Epoxy recycler view that adds dark_theme and private_mode to its drawable state straight from
 * OperaThemeManager's shared flags, with no per-view opt-out attribute. Both theme callbacks call
 * refreshDrawableState, so the state is rebuilt with the current flags.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.opera.android.OperaThemeManager;
import com.opera.mini.pro.R;

public class StylingEpoxyRecyclerView extends EpoxyRecyclerView
        implements OperaThemeManager.ThemeListener {

    public StylingEpoxyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDarkThemeChanged(boolean isDarkTheme) {
        refreshDrawableState();
    }

    @Override
    public void onThemeRefresh() {
        refreshDrawableState();
    }

    public static final int[] darkThemeState = new int[]{R.attr.dark_theme};
    public static final int[] privateModeState = new int[]{R.attr.private_mode};

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // The slots reserved match the merges below; with both flags on, super gets extraSpace + 2
        // and the result ends in dark_theme, then private_mode, the reverse of the order in the
        // other styled views.
        int extraDrawableSpace = 0;

        //if in editing mode just copy parent behavior
        if (!isInEditMode()) {
            if (OperaThemeManager.isDarkTheme()) {
                extraDrawableSpace += darkThemeState.length;
            }
            if (OperaThemeManager.privateMode) {
                extraDrawableSpace += privateModeState.length;
            }
        }

        // In edit mode no slots were added and none are merged, so the superclass array is
        // returned as is.
        int[] drawableState = super.onCreateDrawableState(extraSpace + extraDrawableSpace);

        //if in editing mode just copy parent behavior
        if (!isInEditMode()) {
            if (OperaThemeManager.isDarkTheme()) {
                drawableState = mergeDrawableStates(drawableState, darkThemeState);
            }
            if (OperaThemeManager.privateMode) {
                drawableState = mergeDrawableStates(drawableState, privateModeState);
            }
        }
        return drawableState;
    }
}
