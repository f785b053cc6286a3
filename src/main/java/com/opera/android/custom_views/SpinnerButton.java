/*
 * Clickable, focusable text view styled like a form field: it shows a spinner-arrow glyph at its
 * end and draws an underline under the text that thickens while focused or pressed. onThemeRefresh
 * reloads the text color the underline is drawn with and gives tintHelper a tint list built from a
 * theme-dependent start color and the accent color. The constructor calls it once, and the theme
 * listener lets it run again on theme changes.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.opera.android.OperaThemeManager;
import com.opera.mini.pro.R;

import unnamed.CanvasDrawUtils;
import androidx.core.content.ContextCompat;
import unnamed.GlyphDrawableLoader;
import unnamed.TintHelper;

/**
 * Masquerades as an EditText and allows to simply pick an item.
 */

public class SpinnerButton extends StylingTextView implements OperaThemeManager.ThemeListener {
    public final ColorStateList errorColor;
    public final int heightNormal;
    public final int heightActive;
    public final int bottomMargin;

    public ColorStateList textColor;

    public SpinnerButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        setClickable(true);
        setFocusable(true);

        this.bottomMargin = getResources().getDimensionPixelSize(R.dimen.edit_text_line_bottom_margin);
        this.heightNormal = getResources().getDimensionPixelSize(R.dimen.edit_text_line_height_normal);
        this.heightActive = getResources().getDimensionPixelSize(R.dimen.edit_text_line_height_active);

        errorColor = ContextCompat.getColorStateList(getContext(), R.color.edit_text_form_error);

        // Must run before the first draw, because onDraw reads textColor, which is assigned only
        // here.
        onThemeRefresh();
        final Drawable spinnerArrow = GlyphDrawableLoader.loadGlyphDrawable(getContext(), R.string.glyph_spinner_arrow);
        setStartEndDrawables(null, spinnerArrow, true);
    }

    @Override
    public void onDarkThemeChanged(boolean darkMode) {
    }

    @Override
    public void onThemeRefresh() {
        refreshDrawableState();
        textColor = OperaThemeManager.getThemeTextColor(getContext());

        // The starting line color depends on whether the theme is dark; the end color of the tint
        // list is the accent color.
        final int lineStartColor = ContextCompat.getColor(getContext(), OperaThemeManager.isDarkTheme() ?
                R.color.white_50 :
                R.color.black_38);

        final ColorStateList lineColor = TintHelper.createTintList(lineStartColor, OperaThemeManager.accentColor);

        tintHelper.setTintList(lineColor);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        boolean active = isFocused() || isPressed();

        // Canvas coordinates include the scroll, so adding scrollX keeps the line under the
        // visible area when the text scrolls sideways.
        int left = getScrollX();
        // The line starts bottomMargin above the bottom edge and reaches down by heightActive or
        // heightNormal.
        int top = getHeight() - bottomMargin;
        int heightCorrection = active ?
                heightActive :
                heightNormal;
        // Color for the current drawable state; 0, fully transparent, if no state matches.
        int color = textColor.getColorForState(getDrawableState(), 0);

        CanvasDrawUtils.fillRect(canvas,
                left + getPaddingLeft(),
                top,
                left + getWidth() - getPaddingRight(),
                top + heightCorrection,
                color
        );
    }
}
