/*
 * A TextView that fades the end of its first line through a horizontal gradient shader on the text
 * paint whenever that line is too wide. updateFadePadding reserves padding on the fading side from
 * directionHelper.active and the layout direction. While attached, the view listens to
 * directionHelper, so a direction change clears the cached gradient and resets the padding. onDraw
 * measures the first line only after the text changes. It then decides whether to fade, reuses or
 * rebuilds the gradient based on the text colour, and moves it into place with gradientMatrix.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;

import com.opera.mini.pro.R;

import unnamed.TextViewGravityHelper;

/*
 * Automatically replaces the padding at the end of the text view with a fading
 * gradient if the string in question is too long.
 */
public class FadingTextView extends StylingTextView
        implements TextViewGravityHelper.GravityListener {

    /**
     * Set by onTextChanged and cleared only once a layout exists, so measuring is retried on later
     * draws until it succeeds.
     */
    public boolean textChanged;
    public float lineWidth;
    /**
     * Horizontal span of the gradient in pixels, read from a dimension resource.
     */
    public final float fadeWidth;
    public boolean reversePadding;
    /**
     * Cached shader, reused while the text colour matches gradientColor. It is cleared on
     * direction change because the start and end colours swap.
     */
    public LinearGradient fadeGradient;
    public int gradientColor;
    public Rect lineBounds = new Rect();
    /** Whether a line too long for the view fades out at its end; when false it is just cut. */
    public boolean fading = true;


    public FadingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fadeWidth = getContext().getResources().getDimension(
                R.dimen.fading_text_fade_width);
        updateFadePadding();
    }

    @Override
    public void onDirectionChanged(boolean directionActive) {
        fadeGradient = null;
        // On API 17 and below a new layout is also requested.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            requestLayout();
        }
        updateFadePadding();
    }

    /*
     * Sets left or right padding as fading edge depending on text direction.
     */
    public final void updateFadePadding() {
        boolean rtl = (getLayoutDirection() == LAYOUT_DIRECTION_RTL);
        int paddingStart = (int) getResources().getDimension(
                R.dimen.fading_text_padding_start);
        int paddingLeft = 0;
        int paddingRight = 0;

        boolean active = directionHelper.active;

        // With reversePadding, padding is applied only when the layout direction agrees with the
        // helper. For example, RTL layout with the helper active pads the right, while LTR layout
        // with the helper active pads nothing.
        if (reversePadding) {
            // Only padded when the layout direction matches the helper's direction
            if (rtl == active) {
                if (rtl) {
                    paddingRight = paddingStart;
                } else {
                    paddingLeft = paddingStart;
                }
            }
        } else if (active) {
            paddingRight = paddingStart;
        } else {
            paddingLeft = paddingStart;
        }
        // Top and bottom padding are always reset to 0, overriding any set in XML.
        setPadding(paddingLeft, 0, paddingRight, 0);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with removal in onDetachedFromWindow so the helper does not keep
        // notifying a detached view.
        directionHelper.listeners.add(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        directionHelper.listeners.remove(this);
    }

    @Override
    public void onDraw(Canvas canvas) {

        int paddingLeft = getCompoundPaddingLeft();
        int paddingRight = getCompoundPaddingRight();
        int width = getWidth();
        int height = getHeight();
        int drawWidth = width - paddingLeft - paddingRight;
        Layout layout = getLayout();

        if (textChanged) {
            if (layout != null) {
                lineWidth = layout.getLineWidth(0);
                textChanged = false;
            } else {
                lineWidth = 0;
            }
        }

        boolean rtl = directionHelper.active;
        float fadeStart;
        // In RTL the gradient starts at the first line's right bound minus the drawable width.
        // Otherwise it starts fadeWidth before the end, so drawWidth 300 and fadeWidth 40 put the
        // fade between 260 and 300.
        if (layout != null && rtl) {
            layout.getLineBounds(0, lineBounds);
            fadeStart = lineBounds.right - drawWidth;
        } else {
            fadeStart = drawWidth - fadeWidth;
        }
        // A fade is applied only when the line overruns the unfaded area. For example, drawWidth
        // 300 and fadeWidth 40 give no shader for a width of 250 but do for 280.
        if (!fading || drawWidth <= 0 || height <= 0 || lineWidth <= drawWidth - fadeWidth) {
            // Fading is off, not viewable or not needed.
            getPaint().setShader(null);
        } else {
            int color = getCurrentTextColor();
            if (fadeGradient == null || color != gradientColor) {
                int colorStart;
                int colorEnd;
                if (rtl) {
                    // Builds transparent and opaque versions of the text colour: LTR fades from
                    // opaque to transparent, RTL from transparent to opaque.
                    colorStart = color & 0x00ffffff;
                    colorEnd = color | 0xff000000;
                } else {
                    colorStart = color | 0xff000000;
                    colorEnd = color & 0x00ffffff;
                }
                // CLAMP extends the end colours beyond the gradient, so in LTR text before
                // fadeStart stays opaque and text past fadeStart + fadeWidth is invisible.
                fadeGradient = new LinearGradient(0, 0, fadeWidth, 0, colorStart, colorEnd, Shader
                        .TileMode.CLAMP);
                gradientColor = color;
            }
            // The gradient is defined from 0 to fadeWidth; this translation moves it to fadeStart
            // on every draw.
            gradientMatrix.setTranslate(fadeStart, 0);
            fadeGradient.setLocalMatrix(gradientMatrix);
            getPaint().setShader(fadeGradient);
        }
        super.onDraw(canvas);
    }

    /** Redraws the text after {@link #fading} changed. */
    public void refreshFade() {
        // Only a redraw is needed, because onDraw re-checks fading each time.
        invalidate();
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        textChanged = true;
        super.onTextChanged(text, start, before, count);
    }

    /**
     * Reused on every draw instead of allocating a new matrix per frame.
     */
    public final Matrix gradientMatrix = new Matrix();
}
