/*
 * FrameLayout that tints its background through TintHelper and adds dark-theme and private-mode
 * entries to its drawable state, so state-based drawables can follow the app theme. The
 * OperaThemeManager listener callbacks only refresh the drawable state, which reruns
 * onCreateDrawableState against the current theme flags. A change of layout direction requests a
 * new layout.
 */
package com.opera.android.custom_views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.opera.android.OperaThemeManager;
import com.opera.mini.pro.R;

import unnamed.StyleableAttrs;
import unnamed.TintHelper;

public class LayoutDirectionFrameLayout extends FrameLayout implements OperaThemeManager.ThemeListener {

    /**
     * Reads tint attributes in every constructor, applies the tint on each draw, and follows
     * drawable-state and configuration changes.
     */
    public final TintHelper themeHelper = new TintHelper(this, 1);
    public boolean useOperaTheme;

    public final static int[] darkThemeStates = {R.attr.dark_theme};

    public final static int[] privateModeStates = {R.attr.private_mode};

    public LayoutDirectionFrameLayout(Context context) {
        super(context);
        readThemeAttributes(context, null);
    }

    public LayoutDirectionFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readThemeAttributes(context, attrs);
    }

    public LayoutDirectionFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readThemeAttributes(context, attrs);
    }

    public final void readThemeAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.OperaTheme);
        themeHelper.readAttributes(ta, 1);
        // Attribute index 4 defaults to true. When false, the private-mode state is never added,
        // though the dark-theme state still is.
        useOperaTheme = ta.getBoolean(4, true);
        ta.recycle();
    }

    @Override
    @SuppressLint("WrongCall")
    public void draw(Canvas canvas) {
        Drawable background = getBackground();
        // The tint is applied before super.draw so the background is drawn with it.
        themeHelper.applyTint(background);
        super.draw(canvas);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        themeHelper.onDrawableStateChanged();
    }

    @Override
    public void onDarkThemeChanged(boolean dark) {
        refreshDrawableState();
    }

    @Override
    public void onThemeRefresh() {
        refreshDrawableState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        themeHelper.onConfigurationChanged();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Extra slots must be reserved before super builds the array, or the merges would have no
        // room. mergeDrawableStates writes into that array, so its return value is not needed
        // here.
        int additional = 0;
        if (OperaThemeManager.isDarkTheme()) {
            additional += darkThemeStates.length;
        }
        if (useOperaTheme && OperaThemeManager.privateMode) {
            additional += privateModeStates.length;
        }
        final int[] drawableState = super.onCreateDrawableState(extraSpace + additional);
        if (OperaThemeManager.isDarkTheme()) {
            mergeDrawableStates(drawableState, LayoutDirectionFrameLayout.darkThemeStates);
        }
        if (useOperaTheme && OperaThemeManager.privateMode) {
            mergeDrawableStates(drawableState, privateModeStates);
        }
        return drawableState;
    }

    @Override
    public void onRtlPropertiesChanged(int layoutDirection) {
        super.onRtlPropertiesChanged(layoutDirection);
        // Children positioned for the old direction need a new layout.
        requestLayout();
    }

}
