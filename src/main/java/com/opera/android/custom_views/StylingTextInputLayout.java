/*
 * Recolours the box stroke, box background, prefix text, hint and helper text for private mode and
 * dark theme, and adds matching drawable-state entries. The constructor captures the declared
 * colour lists once, and onThemeChanged rebuilds the themed lists from those originals, so
 * repeated theme switches start from the layout's own colours. Caller-supplied lists pass through
 * the setter overrides and the same conversion, which resolves colours against the theme flags at
 * the moment of the call.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.opera.android.OperaThemeManager;

import kotlin.collections.ArraysKt;

import unnamed.StyleableAttrs;
import unnamed.ViewUtils;

/**
 * Stylish TextInputLayout with private mode support
 */
public final class StylingTextInputLayout extends TextInputLayout implements OperaThemeManager.ThemeChangeListener {
    public static final int[] PRIVATE_MODE_STATE = {com.opera.mini.pro.R.attr.private_mode};
    public static final int[] DARK_THEME_STATE = {com.opera.mini.pro.R.attr.dark_theme};

    public final ColorStateList boxStrokeColors;
    public final ColorStateList prefixTextColors;
    public final ColorStateList boxBackgroundColors;
    public final ColorStateList hintColors;

    public StylingTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.TextInputLayout);

        // Color.TRANSPARENT is the fallback handed over for an attribute the layout does not set.
        ColorStateList cls = ViewUtils.getColorStateListOrDefaultColor(ta, StyleableAttrs.TextInputLayout_boxBackgroundColor, Color.TRANSPARENT);
        boxBackgroundColors = cls;

        cls = ViewUtils.getColorStateListOrDefaultColor(ta, StyleableAttrs.TextInputLayout_boxStrokeColor, Color.TRANSPARENT);
        boxStrokeColors = cls;

        cls = ViewUtils.getColorStateListOrDefaultColor(ta, StyleableAttrs.TextInputLayout_prefixTextColor, Color.TRANSPARENT);
        prefixTextColors = cls;

        cls = ViewUtils.getColorStateListOrDefaultColor(ta, StyleableAttrs.TextInputLayout_hintTextColor, Color.TRANSPARENT);
        hintColors = cls;

        ta.recycle();
    }

    @Override
    public void onThemeChanged() {
        refreshDrawableState();

        // The stroke goes through this class's override, which themes it; the other three lists
        // are themed here and passed straight to super, so each is converted once.
        setBoxStrokeColorStateList(boxStrokeColors);

        ColorStateList stateList = themedColorStateList(boxBackgroundColors);
        super.setBoxBackgroundColorStateList(stateList);

        stateList = themedColorStateList(prefixTextColors);
        super.setPrefixTextColor(stateList);

        stateList = themedColorStateList(hintColors);
        super.setHintTextColor(stateList);
    }

    @Override
    public void onPrivateModeChanged(boolean isPrivate) {}

    @Override
    public int[] onCreateDrawableState(final int currStateLen) {
        int statesQty = 0;

        if (!isInEditMode()) {
            if (OperaThemeManager.privateMode)
                statesQty += PRIVATE_MODE_STATE.length;

            if (OperaThemeManager.isDarkTheme())
                statesQty += DARK_THEME_STATE.length;
        }

        // As in the other styling views, slots are reserved under the same conditions the merge
        // uses.
        int[] drawableState = super.onCreateDrawableState(currStateLen + statesQty);

        if (!isInEditMode()) {
            if (OperaThemeManager.privateMode)
                drawableState = mergeDrawableStates(drawableState, PRIVATE_MODE_STATE);

            if (OperaThemeManager.isDarkTheme())
                drawableState = mergeDrawableStates(drawableState, DARK_THEME_STATE);
        }

        return drawableState;
    }

    @Override
    public void setBoxStrokeColorStateList(ColorStateList boxStrokeColorStateList) {
        // The list must not be null, because themedColorStateList reads from it directly.
        super.setBoxStrokeColorStateList(themedColorStateList(boxStrokeColorStateList));
    }

    @Override
    public void setPrefixTextColor(ColorStateList prefixTextColor) {
        super.setPrefixTextColor(themedColorStateList(prefixTextColor));
    }

    @Override
    public void setHelperTextColor(ColorStateList textColor) {
        // A null list is stored as is and leaves the current text colour unchanged.
        super.setHelperTextColor(textColor != null ? themedColorStateList(textColor) : null);
    }

    /**
     * Flattens the list into four specs sampled for the current theme. ColorStateList picks the
     * first spec that matches, so a field that is both hovered and focused gets the hovered
     * colour, and the empty spec at the end catches every other state. States such as checked in
     * the source list are dropped. DEFAULT is an array length, so new int[DEFAULT] is that empty
     * spec.
     */
    public final ColorStateList themedColorStateList(ColorStateList stateList) {
        final int ENABLED = android.R.attr.state_enabled;
        final int FOCUSED = android.R.attr.state_focused;
        final int HOVERED = android.R.attr.state_hovered;
        final int DEFAULT = 0;

        final int[] FOCUSED_ENABLED = new int[]{FOCUSED, ENABLED};
        final int[] HOVERED_ENABLED = new int[]{HOVERED, ENABLED};
        final int[] DISABLED = new int[]{-ENABLED};

        int focused_nightColor = getThemedColor(FOCUSED_ENABLED, stateList);
        int hovered_nightColor = getThemedColor(HOVERED_ENABLED, stateList);
        int disabled_nightColor = getThemedColor(DISABLED, stateList);
        int default_nightColor = getThemedColor(new int[DEFAULT], stateList);

        return new ColorStateList(
                new int[][]{HOVERED_ENABLED, FOCUSED_ENABLED, DISABLED, new int[DEFAULT]},
                new int[]{hovered_nightColor, focused_nightColor, disabled_nightColor, default_nightColor});
    }

    public final int getThemedColor(int[] state, ColorStateList stateList) {
        // Private mode wins over dark theme. The queried state gets the theme attributes appended,
        // negated where the mode is off; for example, FOCUSED_ENABLED in dark theme becomes
        // focused, enabled, -private_mode, dark_theme. White is returned when no spec matches.
        if (OperaThemeManager.privateMode)
            return stateList.getColorForState(ArraysKt.plus(state, com.opera.mini.pro.R.attr.private_mode), Color.WHITE);
        else if (OperaThemeManager.isDarkTheme())
            return stateList.getColorForState(ArraysKt.plus(ArraysKt.plus(state,  -com.opera.mini.pro.R.attr.private_mode), com.opera.mini.pro.R.attr.dark_theme), Color.WHITE);
        else
            return stateList.getColorForState(ArraysKt.plus(ArraysKt.plus(state,  -com.opera.mini.pro.R.attr.private_mode), -com.opera.mini.pro.R.attr.dark_theme), Color.WHITE);
    }
}
