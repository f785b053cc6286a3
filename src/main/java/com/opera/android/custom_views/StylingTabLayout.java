/*
 * Tints its background through a TintHelper and adds private-mode and dark-theme entries to its
 * drawable state. The constructor reads both the tint attributes and themeEnabled from one
 * OperaTheme typed array. After that, drawableStateChanged and onConfigurationChanged keep the
 * helper informed, and draw applies its tint to the current background right before each frame is
 * painted.
 */
package com.opera.android.custom_views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;
import com.opera.android.OperaThemeManager;

import unnamed.StyleableAttrs;
import unnamed.TintHelper;

/**
 * TabLayout with Private mode and Dark Mode support
 */
public final class StylingTabLayout extends TabLayout {
    public static final int[] PRIVATE_MODE_STATE = {com.opera.mini.pro.R.attr.private_mode};
    public static final int[] DARK_THEME_STATE = {com.opera.mini.pro.R.attr.dark_theme};

    public boolean themeEnabled;

    public final TintHelper backgroundTintHelper = new TintHelper(this, 1);


    public StylingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.OperaTheme);
        // This must run before recycle, as the typed array cannot be read afterwards.
        backgroundTintHelper.readAttributes(ta, 1);

        // Defaults to true; when false, only the private-mode entry is skipped and dark theme is
        // still added.
        themeEnabled = ta.getBoolean(4, true);
        ta.recycle();
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        backgroundTintHelper.onDrawableStateChanged();
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        backgroundTintHelper.onConfigurationChanged();
    }

    @Override
    public int[] onCreateDrawableState(final int currStateLen) {
        int statesQty = 0;

        if (!isInEditMode()) {
            if (themeEnabled && OperaThemeManager.privateMode)
                statesQty += PRIVATE_MODE_STATE.length;

            if (OperaThemeManager.isDarkTheme())
                statesQty += DARK_THEME_STATE.length;
        }

        // Slots are reserved under the same conditions used for merging below, so the two blocks
        // must change together.
        int[] drawableState = super.onCreateDrawableState(currStateLen + statesQty);

        if (!isInEditMode()) {
            if (themeEnabled && OperaThemeManager.privateMode)
                drawableState = mergeDrawableStates(drawableState, PRIVATE_MODE_STATE);

            if (OperaThemeManager.isDarkTheme())
                drawableState = mergeDrawableStates(drawableState, DARK_THEME_STATE);
        }

        return drawableState;
    }

    @Override
    @SuppressLint("WrongCall")
    public void draw(Canvas canvas) {
        Drawable background = getBackground();
        // Tinting on every draw, before super paints the background, keeps the background matching
        // the helper's latest state, because getBackground is read fresh each time.
        backgroundTintHelper.applyTint(background);
        super.draw(canvas);
    }
}
