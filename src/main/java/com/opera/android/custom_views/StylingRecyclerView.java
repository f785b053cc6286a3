/*
 * Adds private-mode and dark-theme entries to the view's drawable state so that state-based
 * drawables can react to them. Both listener callbacks only call refreshDrawableState, which makes
 * the framework run onCreateDrawableState again against the current OperaThemeManager flags.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.opera.android.OperaThemeManager;
import com.opera.mini.pro.R;

import unnamed.StyleableAttrs;

/**
 * Recycler view with private mode and dark theme drawable states.
 */
public class StylingRecyclerView extends RecyclerView implements OperaThemeManager.ThemeChangeListener {
    public static final int[] PRIVATE_MODE_STATE = {R.attr.private_mode};
    public static final int[] DARK_THEME_STATE = {R.attr.dark_theme};

    public final boolean themeEnabled;

    public StylingRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StylingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.OperaTheme);
        // Index 4 defaults to true, so the private-mode entry is added unless the layout turns it
        // off; the dark-theme entry is not gated by this flag.
        themeEnabled = ta.getBoolean(4, true);
        ta.recycle();
    }

    @Override
    public void onThemeChanged() {
        refreshDrawableState();
    }

    @Override
    public void onPrivateModeChanged(boolean isPrivate) {
        refreshDrawableState();
    }

    @Override
    public int[] onCreateDrawableState(final int currStateLen) {
        // The conditions are checked twice: once to reserve slots in the array super returns, and
        // once to merge into it. Both blocks must stay identical or the merge has no room. In dark
        // theme outside private mode, one slot is reserved.
        int statesQty = 0;

        if (!isInEditMode()) {
            if (themeEnabled && OperaThemeManager.privateMode)
                statesQty += PRIVATE_MODE_STATE.length;

            if (OperaThemeManager.isDarkTheme())
                statesQty += DARK_THEME_STATE.length;
        }

        int[] drawableState = super.onCreateDrawableState(currStateLen + statesQty);

        if (!isInEditMode()) {
            if (themeEnabled && OperaThemeManager.privateMode)
                drawableState = mergeDrawableStates(drawableState, PRIVATE_MODE_STATE);

            if (OperaThemeManager.isDarkTheme())
                drawableState = mergeDrawableStates(drawableState, DARK_THEME_STATE);
        }

        return drawableState;
    }
}
