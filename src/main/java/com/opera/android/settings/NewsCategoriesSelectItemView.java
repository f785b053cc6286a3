/*
 * Draws a pill-shaped chip behind the text. It has a rounded fill whose color follows the
 * selection and enabled state, an outline when unselected, and a highlight overlay while pressed.
 * Theme callbacks refresh the cached stroke and text colors and repaint.
 */
package com.opera.android.settings;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.opera.android.OperaThemeManager;
import com.opera.android.custom_views.StylingTextView;
import com.opera.mini.pro.R;

import unnamed.AppUtils;
import unnamed.CanvasDrawUtils;
import androidx.core.content.ContextCompat;

public class NewsCategoriesSelectItemView extends StylingTextView implements OperaThemeManager.ThemeListener {

    /**
     * Re-read from the theme manager on each theme refresh; the stroke width stays fixed from its
     * dimension resource.
     */
    public int strokeColor = OperaThemeManager.borderColor;
    public final int strokeWidth = getResources().getDimensionPixelSize(R.dimen.news_category_settings_item_stroke_width);

    public NewsCategoriesSelectItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // Pressed, selected and enabled state are only applied in onDraw, so each state change
        // needs a redraw.
        invalidate();
    }

    @Override
    public void onDarkThemeChanged(boolean z) {
        if (this.tintEnabled) {
            onThemeRefresh();
        }
    }

    @Override
    public void onThemeRefresh() {
        refreshDrawableState();
        strokeColor = OperaThemeManager.borderColor;
        setTextColor(ContextCompat.getColor(getContext(), R.color.news_category_settings_item_text));
        invalidate();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        onThemeRefresh();
    }

    @Override
    public void onDraw(Canvas canvas) {
        int save = canvas.save();
        // Shifting by the scroll offset keeps the background pinned to the view bounds if the text
        // scrolls.
        canvas.translate((float) getScrollX(), (float) getScrollY());

        // Half the shorter side gives fully round ends: 120x40 gives a radius of 20.
        float radius = ((float) Math.min(getWidth(), getHeight())) / 2.0f;
        int color = isSelected() ? OperaThemeManager.flatButtonColor : OperaThemeManager.surfaceColor;

        // Disabled chips get a partly transparent fill.
        CanvasDrawUtils.fillRoundRect(canvas, 0.0f, 0.0f, (float) getWidth(), (float) getHeight(), radius, AppUtils.withAlpha(color, isEnabled() ? 255 : 136));

        if (!isSelected()) {
            float width = getWidth();
            float height = getHeight();
            int strokeColor = this.strokeColor;
            // The paint and rect are shared statics of CanvasDrawUtils, so they are used under a
            // lock on that class.
            synchronized (CanvasDrawUtils.class) {
                CanvasDrawUtils.paint.reset();
                float strokeSize = strokeWidth;
                // Inset the outline by half the stroke so it stays inside the view bounds
                float halfStroke = strokeSize / 2.0f;
                RectF rect = CanvasDrawUtils.rect;
                float inset = 0.0f + halfStroke;
                rect.set(inset, inset, width - halfStroke, height - halfStroke);
                // With stroke 2 on a 120x40 view the rect is 118x38, so the radius is min(20, 59,
                // 19) = 19.
                float cornerRadius = Math.min(Math.min(radius, CanvasDrawUtils.rect.width() / 2.0f), CanvasDrawUtils.rect.height() / 2.0f);
                CanvasDrawUtils.paint.setColor(strokeColor);
                CanvasDrawUtils.paint.setStyle(Paint.Style.STROKE);
                CanvasDrawUtils.paint.setStrokeWidth(strokeSize);
                canvas.drawRoundRect(CanvasDrawUtils.rect, cornerRadius, cornerRadius, CanvasDrawUtils.paint);
            }
        }

        if (isPressed()) {
            // The overlay color is picked by whether the fill color is light.
            CanvasDrawUtils.fillRoundRect(canvas, 0.0f, 0.0f, (float) getWidth(), (float) getHeight(), radius, ContextCompat.getColor(getContext(), AppUtils.isLightColor(color) ? R.color.button_highlight : R.color.button_highlight_light));
        }

        canvas.restoreToCount(save);
        // Text is drawn after restoring the canvas, on top of the background.
        super.onDraw(canvas);
    }
}
