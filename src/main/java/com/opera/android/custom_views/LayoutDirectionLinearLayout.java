/*
 * LinearLayout that tints its background through TintHelper and adds dark-theme and private-mode
 * drawable states, following theme callbacks by refreshing that state. In the layout editor
 * (isInEditMode) it skips every OperaThemeManager lookup. A change of layout direction requests a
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
import android.widget.LinearLayout;

import com.opera.android.OperaThemeManager;
import com.opera.mini.pro.R;

import unnamed.StyleableAttrs;
import unnamed.TintHelper;

public class LayoutDirectionLinearLayout extends LinearLayout implements OperaThemeManager.ThemeListener{

    public final TintHelper themeHelper = new TintHelper(this, 1);
    public boolean useOperaTheme;

    public final static int[] darkThemeStates = {R.attr.dark_theme};

    public final static int[] privateModeStates = {R.attr.private_mode};

    public LayoutDirectionLinearLayout(Context context, AttributeSet attrs) {
        // Chains with defStyle 0 so that attributes are read in one place.
        this(context, attrs, 0);
    }

    public LayoutDirectionLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.OperaTheme);
        themeHelper.readAttributes(ta, 1);
        // Attribute index 4 defaults to true. False suppresses only the private-mode state.
        useOperaTheme = ta.getBoolean(4, true);
        ta.recycle();
    }

    @Override
    @SuppressLint("WrongCall")
    public void draw(Canvas canvas) {
        Drawable background = getBackground();
        // Tinting before super.draw makes the background draw with the current tint.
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
        int additional = 0;
        // In edit mode no extra slots are reserved or merged, so previews never query
        // OperaThemeManager.
        if (!isInEditMode()) {
            if (OperaThemeManager.isDarkTheme()) {
                additional += darkThemeStates.length;
            }
            if (useOperaTheme && OperaThemeManager.privateMode) {
                additional += privateModeStates.length;
            }
        }
        // The reserved slots must exist before merging, or mergeDrawableStates has no room for the
        // extra entries.
        int[] drawableState = super.onCreateDrawableState(extraSpace + additional);
        if (!isInEditMode()) {
            if (OperaThemeManager.isDarkTheme()) {
                // The returned array is the same one with the entries written in.
                drawableState = mergeDrawableStates(drawableState, darkThemeStates);
            }
            if (useOperaTheme && OperaThemeManager.privateMode) {
                drawableState = mergeDrawableStates(drawableState, privateModeStates);
            }
        }
        return drawableState;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onRtlPropertiesChanged(int layoutDirection) {
        super.onRtlPropertiesChanged(layoutDirection);
        // Children positioned for the old direction need a new layout.
        requestLayout();
    }

}
