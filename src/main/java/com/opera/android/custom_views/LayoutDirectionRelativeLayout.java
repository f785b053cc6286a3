/*
 * RelativeLayout base that adds private-mode and dark-theme drawable states and rebuilds them on
 * theme and visibility callbacks. It does no tinting. Child layout params are limited to
 * RelativeLayout.LayoutParams, with wrap_content as the default size.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.opera.android.OperaThemeManager;
import com.opera.mini.pro.R;

import unnamed.StyleableAttrs;
import unnamed.VisibilityListener;

public class LayoutDirectionRelativeLayout extends RelativeLayout
        implements OperaThemeManager.ThemeListener, VisibilityListener {

    public final static int[] darkThemeStates = {R.attr.dark_theme};

    public final static int[] privateModeStates = {R.attr.private_mode};

    public boolean useOperaTheme;

    public LayoutDirectionRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayoutDirectionRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.OperaTheme);
        // Attribute index 4 defaults to true. False suppresses only the private-mode state.
        useOperaTheme = ta.getBoolean(4, true);
        ta.recycle();
    }

    @Override
    public void onVisibilityChanged2(boolean visible) {
        refreshDrawableState();
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Params of any other type fail the check, so ViewGroup replaces them through
        // generateLayoutParams when a child is added.
        return p instanceof RelativeLayout.LayoutParams;
    }

    @Override
    public void onDarkThemeChanged(boolean dark) {
        refreshDrawableState();
    }

    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RelativeLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new RelativeLayout.LayoutParams(getContext(), attrs);
    }

    @Override
    public void onThemeRefresh() {
        refreshDrawableState();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        int additional = 0;
        // Slots are reserved before super builds the array. Private-mode entries are merged before
        // dark-theme ones, and edit mode skips both.
        if (!isInEditMode()) {
            if (useOperaTheme && OperaThemeManager.privateMode) {
                additional += privateModeStates.length;
            }
            if (OperaThemeManager.isDarkTheme()) {
                additional += darkThemeStates.length;
            }
        }
        int[] drawableState = super.onCreateDrawableState(extraSpace + additional);
        if (!isInEditMode()) {
            if (useOperaTheme && OperaThemeManager.privateMode) {
                drawableState = mergeDrawableStates(drawableState, privateModeStates);
            }
            if (OperaThemeManager.isDarkTheme()) {
                drawableState = mergeDrawableStates(drawableState, darkThemeStates);
            }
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
