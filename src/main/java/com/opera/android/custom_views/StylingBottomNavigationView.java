/*
 * Bottom navigation bar that tints its icons and labels with the accent color once, at
 * construction, and reports dark_theme and private_mode drawable states from OperaThemeManager's
 * shared flags. The theme callbacks only recompute drawable state and do not rebuild the tint
 * lists, so a later accent change is not picked up here.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.opera.android.OperaThemeManager;
import com.opera.mini.pro.R;

import androidx.core.content.ContextCompat;
import unnamed.StyleableAttrs;
import unnamed.TintHelper;

/**
 * Custom {@link BottomNavigationView} implementation that automatically applies our dark theme
 */
public class StylingBottomNavigationView extends BottomNavigationView
        implements OperaThemeManager.ThemeListener {

    /**
     * Index 4 of OperaTheme, default true; when false the private_mode state is never added.
     */
    public boolean accentEnabled;

    public StylingBottomNavigationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.OperaTheme);
        accentEnabled = typedArray.getBoolean(4, true);
        typedArray.recycle();
        // Skipped in the layout editor; there, and when hasAccentColor is false, the superclass's
        // own tints stay in place.
        if (!isInEditMode()) {
            if (OperaThemeManager.hasAccentColor()) {
                // Icons and text get state lists built from the same two colors, the accent color
                // and text_light_low, so both color alike in every state.
                setItemIconTintList(
                        TintHelper.createColorStateList(
                                OperaThemeManager.accentColor,
                                ContextCompat.getColor(context, R.color.text_light_low)
                        )
                );
                setItemTextColor(
                        TintHelper.createColorStateList(
                                OperaThemeManager.accentColor,
                                ContextCompat.getColor(context, R.color.text_light_low)
                        )
                );
            }
        }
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
        // Reserves one slot per state array merged below; for example, private mode with dark
        // theme gives 2 extra slots and a result ending in private_mode, then dark_theme.
        int extraDrawableSpace = 0;

        //if in editing mode just copy parent behavior
        if (!isInEditMode()) {
            if (accentEnabled && OperaThemeManager.privateMode) {
                extraDrawableSpace += privateModeState.length;
            }
            if (OperaThemeManager.isDarkTheme()) {
                extraDrawableSpace += darkThemeState.length;
            }
        }

        int[] drawableState = super.onCreateDrawableState(extraSpace + extraDrawableSpace);

        //if in editing mode just copy parent behavior
        if (!isInEditMode()) {
            if (accentEnabled && OperaThemeManager.privateMode) {
                drawableState = FrameLayout.mergeDrawableStates(drawableState, privateModeState);
            }
            if (OperaThemeManager.isDarkTheme()) {
                drawableState = FrameLayout.mergeDrawableStates(drawableState, darkThemeState);
            }
        }
        return drawableState;
    }
}
