/*
 * Card view that tints its background through a TintHelper on every draw and reports dark_theme
 * and private_mode drawable states taken from OperaThemeManager's shared flags. Drawable-state and
 * configuration changes are forwarded to the helper after the superclass handles them. The theme
 * callbacks call refreshDrawableState, which recomputes the state and so notifies the helper
 * through drawableStateChanged.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.opera.android.OperaThemeManager;
import com.opera.mini.pro.R;

import unnamed.StyleableAttrs;
import unnamed.TintHelper;

public class StylingCardView extends CardView implements OperaThemeManager.ThemeListener {

    public boolean accentEnabled;

    /**
     * Created with this view and 1; it is given attributes in the constructor and then every state
     * and configuration change.
     */
    public final TintHelper themeHelper = new TintHelper(this, 1);

    public StylingCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StylingCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray typedArray = context.obtainStyledAttributes(
                attrs,
                StyleableAttrs.OperaTheme
        );
        // The helper must read from the typed array before the recycle below, after which the
        // array may not be used.
        themeHelper.readAttributes(typedArray, 1);
        accentEnabled = typedArray.getBoolean(4, true);
        typedArray.recycle();
    }

    @SuppressLint("WrongCall")
    @Override
    public void draw(Canvas canvas) {
        Drawable background = getBackground();
        // The current background is handed to the helper right before the superclass draws it, so
        // a background set after construction still goes through it.
        themeHelper.applyTint(background);
        super.draw(canvas);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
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
        // Counts one slot per array merged below so mergeDrawableStates has room; in edit mode no
        // slots are added and the superclass result is returned as is.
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
                drawableState = View.mergeDrawableStates(drawableState, privateModeState);
            }
            if (OperaThemeManager.isDarkTheme()) {
                drawableState = View.mergeDrawableStates(drawableState, darkThemeState);
            }
        }
        return drawableState;
    }
}
