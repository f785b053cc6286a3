/*
 * Edit text whose background is tinted through a TintHelper on each draw and whose drawable state
 * gains private_mode when onVisibilityChanged2 last reported true. Unlike the other styled views,
 * it keeps its own private-mode flag instead of reading OperaThemeManager. setTintColor replaces
 * the helper's tint with one solid color.
 */
package com.opera.android.custom_views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.opera.mini.pro.R;

import unnamed.IconTintable;
import unnamed.StyleableAttrs;
import unnamed.TintHelper;
import unnamed.VisibilityListener;

public class StylingEditText extends ObservableEditText implements VisibilityListener, IconTintable {

    public static final int[] privateModeState = new int[]{R.attr.private_mode};

    public boolean privateModeActive;

    public final TintHelper themeHelper = new TintHelper(this, 1);

    public StylingEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        final TypedArray typedArray = context.obtainStyledAttributes(
                attrs,
                StyleableAttrs.StylingEditText
        );
        // Index 0 here because the attributes come from the StylingEditText styleable, not
        // OperaTheme; they are read before the recycle.
        themeHelper.readAttributes(typedArray, 0);
        typedArray.recycle();
    }

    @Override
    public void onVisibilityChanged2(boolean privateMode) {
        // Repeated reports of the same value return early, so refreshDrawableState runs only on a
        // real change.
        if (privateModeActive == privateMode) {
            return;
        }
        privateModeActive = privateMode;
        refreshDrawableState();
    }

    @SuppressLint("WrongCall")
    @Override
    public void draw(Canvas canvas) {
        themeHelper.applyTint(getBackground());
        super.draw(canvas);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        themeHelper.onDrawableStateChanged();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        themeHelper.onConfigurationChanged();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One slot is reserved only while active, matching the single merge below; otherwise
        // super's array is returned unchanged.
        int[] drawableState = super.onCreateDrawableState(
                extraSpace + (privateModeActive ? privateModeState.length : 0));
        if (privateModeActive) {
            drawableState = mergeDrawableStates(drawableState, privateModeState);
        }
        return drawableState;
    }

    @Override
    public void setTintColor(int tintColor) {
        // valueOf builds a list with one color for all states, so pressed, focused and default all
        // get the same tint.
        themeHelper.setTintList(ColorStateList.valueOf(tintColor));
    }
}
