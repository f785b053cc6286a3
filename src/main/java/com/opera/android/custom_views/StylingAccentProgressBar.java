/*
 * Draws a pill-shaped progress bar whose track and fill colors come from OperaThemeManager's
 * shared static flags and accent color. applyDrawables builds and installs the layered drawable
 * from the constructor and again from both theme callbacks, so the colors stay fixed until the
 * next rebuild. onCreateDrawableState adds dark_theme and private_mode states on top of
 * ProgressBar's own.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.opera.android.OperaThemeManager;
import com.opera.mini.pro.R;

import androidx.core.content.ContextCompat;
import unnamed.StyleableAttrs;

/**
 * This ProgressBar applies styling for itself.
 */
public final class StylingAccentProgressBar extends ProgressBar
        implements OperaThemeManager.ThemeListener {

    /**
     * Read from index 4 of OperaTheme, default true; when false, private mode alone neither picks
     * the lighter track nor adds the private_mode state.
     */
    public boolean accentEnabled;

    public StylingAccentProgressBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // With null attrs nothing is built here: accentEnabled stays false and the default
        // progress drawable remains until a theme callback calls applyDrawables.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.OperaTheme);
            accentEnabled = typedArray.getBoolean(4, true);
            typedArray.recycle();
            applyDrawables();
        }
    }

    public final void applyDrawables() {
        float radius = 1000f;
        // Example: light theme with private mode on and accentEnabled true gives true and picks
        // white_23; light theme outside private mode gives false and picks black_12.
        boolean isAccentSuitable = OperaThemeManager.isDarkTheme() ||
                accentEnabled && OperaThemeManager.privateMode;
        int backgroundColor = ContextCompat.getColor(getContext(),
                !isAccentSuitable ? R.color.black_12 : R.color.white_23);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setCornerRadius(radius);
        background.setColor(backgroundColor);
        int foddergroundColor = OperaThemeManager.accentColor;
        GradientDrawable progress = new GradientDrawable();
        progress.setShape(GradientDrawable.RECTANGLE);
        progress.setCornerRadius(radius);
        progress.setColor(foddergroundColor);

        // ProgressBar sets the level of the progress-id layer from its progress, and the
        // ClipDrawable reveals that fraction from the start edge: 30 of 100 shows 30% of the
        // width.
        Drawable[] layersArray = new Drawable[]{
                background,
                new ClipDrawable(progress, Gravity.START, ClipDrawable.HORIZONTAL)
        };
        LayerDrawable layerDrawable = new LayerDrawable(layersArray);
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.progress);
        setProgressDrawable(layerDrawable);
    }

    @Override
    public void onDarkThemeChanged(boolean isDarkTheme) {
        refreshDrawableState();
        applyDrawables();
    }

    @Override
    public void onThemeRefresh() {
        refreshDrawableState();
        applyDrawables();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        int[] darkThemeState = new int[]{R.attr.dark_theme};
        int[] accentState = new int[]{R.attr.private_mode};
        // Each flag adds one slot, matching the one-element arrays merged below;
        // mergeDrawableStates needs that room in the array from super, so the counts and the
        // merges must stay in step.
        int extraDrawableSpace = 0;

        //if in editing mode just copy parent behavior
        if (!isInEditMode()) {
            if (accentEnabled && OperaThemeManager.privateMode) {
                extraDrawableSpace++;
            }
            if (OperaThemeManager.isDarkTheme()) {
                extraDrawableSpace++;
            }
        }

        int[] state = super.onCreateDrawableState(extraSpace + extraDrawableSpace);
        //if in editing mode just copy parent behavior
        if (!isInEditMode()) {
            if (accentEnabled && OperaThemeManager.privateMode) {
                state = View.mergeDrawableStates(state, accentState);
            }

            if (OperaThemeManager.isDarkTheme()) {
                state = View.mergeDrawableStates(state, darkThemeState);
            }
        }
        return state;
    }
}
