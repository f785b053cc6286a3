package com.opera.android.recommendations.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.opera.android.OperaThemeManager;
import com.opera.android.custom_views.StylingImageButton;
import com.opera.mini.pro.R;

import unnamed.AppUtils;
import unnamed.CanvasDrawUtils;
import androidx.core.content.ContextCompat;

/**
 * Image button that paints a rounded background in the theme color and a
 * highlight on top of it while pressed.
 */
public class TrendingButton extends StylingImageButton implements OperaThemeManager.ThemeListener {

    public TrendingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void drawableStateChanged() {
        // Invalidates so onDraw reruns and the pressed highlight follows press state.
        invalidate();
        super.drawableStateChanged();
    }

    @Override
    public void onDarkThemeChanged(boolean isDark) {
        onPrivateModeChanged(isDark);
    }

    @Override
    public void onThemeRefresh() {
        refreshDrawableState();
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Draw background color
        float corners = getHeight() / 2f;
        CanvasDrawUtils.fillRoundRect(
                canvas, 0f, 0f, getWidth(), getHeight(), corners, OperaThemeManager.accentColor);

        // If pressed, draw a highlight above the background
        if (isPressed()) {
            CanvasDrawUtils.fillRoundRect(canvas, 0f, 0f, getWidth(), getHeight(), corners,
                    ContextCompat.getColor(getContext(), AppUtils.isLightColor(OperaThemeManager.accentColor) ?
                            R.color.button_highlight : R.color.button_highlight_light));
        }

        // Draw the rest
        super.onDraw(canvas);
    }
}
