/*
 * Horizontal scroll view that tints its background through a TintHelper on every draw and adds
 * dark_theme and private_mode drawable states from OperaThemeManager's shared flags. Private mode
 * here needs no accentEnabled attribute. State and configuration changes reach the helper after
 * the superclass, and the theme callbacks only call refreshDrawableState.
 */
package com.opera.android.custom_views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.opera.android.OperaThemeManager;
import com.opera.mini.pro.R;

import unnamed.StyleableAttrs;
import unnamed.TintHelper;

public final class StylingHorizontalScrollView extends HorizontalScrollView
        implements OperaThemeManager.ThemeListener {

    public final TintHelper themeHelper = new TintHelper(this, 1);

    public StylingHorizontalScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        final TypedArray typedArray = context.obtainStyledAttributes(
                attrs,
                StyleableAttrs.OperaTheme
        );
        // The helper reads index 1 before the recycle; the typed array must not be used
        // afterwards.
        themeHelper.readAttributes(typedArray, 1);
        typedArray.recycle();
    }

    @SuppressLint("WrongCall")
    @Override
    public void draw(Canvas canvas) {
        Drawable background = getBackground();
        // The background is handed to the helper on each draw, before the superclass paints it, so
        // any background set later still passes through it.
        themeHelper.applyTint(background);
        super.draw(canvas);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // Runs after the superclass updates its drawables, so the helper is notified of the state
        // that refreshDrawableState just computed.
        themeHelper.onDrawableStateChanged();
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
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        themeHelper.onConfigurationChanged();
    }


    public static final int[] darkThemeState = new int[]{R.attr.dark_theme};
    public static final int[] privateModeState = new int[]{R.attr.private_mode};

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One slot per array merged below; for example, private mode on with a light theme gives 1
        // slot and a result ending in private_mode.
        int extraSpaceDrawable = 0;

        //if in editing mode just copy parent behavior
        if (!isInEditMode()) {
            if (OperaThemeManager.privateMode) {
                extraSpaceDrawable += privateModeState.length;
            }
            if (OperaThemeManager.isDarkTheme()) {
                extraSpaceDrawable += darkThemeState.length;
            }
        }

        int[] state = super.onCreateDrawableState(extraSpace + extraSpaceDrawable);
        if (!isInEditMode()) {
            if (OperaThemeManager.privateMode) {
                state = View.mergeDrawableStates(state, privateModeState);
            }
            if (OperaThemeManager.isDarkTheme()) {
                state = View.mergeDrawableStates(state, darkThemeState);
            }
        }
        return state;
    }
}
