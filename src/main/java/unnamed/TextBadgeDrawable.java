/*
 * Draws a text label as a drawable, optionally over a filled circle, and mirrors it horizontally
 * in RTL when the state is stateful. TextBadgeState measures the text with its own paint and
 * derives padding, size and the placed text rect in updateLayout. The drawable's setters change
 * that state, rerun updateLayout and invalidate. draw scales the laid-out text from intrinsic size
 * to the current bounds. Drawables from newDrawable share one state, so mutate copies it before
 * per-instance changes.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import com.opera.mini.pro.R;

public class TextBadgeDrawable extends Drawable {

    /**
     * Shared with every drawable made from the same state until mutate replaces it.
     */
    public TextBadgeState state;
    public boolean mutated;
    /**
     * Last RTL flag seen in onStateChange; draw honours it only when the state is stateful.
     */
    public boolean rtl;

    public TextBadgeDrawable(TextBadgeState state) {
        this.state = state;
        // Intrinsic size is the layout size times scale, rounded, so the bounds start at that
        // size.
        final int w = getIntrinsicWidth();
        final int h = getIntrinsicHeight();
        setBounds(0, 0, w, h);
    }

    /**
     * Creates a rect whose sides are all unset.
     *
     * @return An invalid rect
     */
    public static Rect invalidRect() {
        // MIN_VALUE is the sentinel that valueOrDefault treats as unset, so each inset falls back
        // to its measured value.
        return new Rect(
                Integer.MIN_VALUE,
                Integer.MIN_VALUE,
                Integer.MIN_VALUE,
                Integer.MIN_VALUE);
    }

    /**
     * Set the background color of the badge.
     *
     * @param color
     *            The new color
     */
    public void setBackgroundColor(int color) {
        if (state.backgroundColor != color) {
            state.backgroundColor = color;
            // A relayout is needed because a nonzero background squares the size, and zero removes
            // the squaring.
            state.updateLayout();
            invalidateSelf();
        }
    }

    /**
     * Sets the text color
     *
     * @param color
     *            The new color
     */
    public void setTextColor(int color) {
        if (state.textColor != color) {
            state.textColor = color;
            // updateLayout reapplies the color, with alpha, to the paint.
            state.updateLayout();
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();

        final boolean rtl = state.stateful && this.rtl;
        final Rect bounds = getBounds();
        final int direction = rtl ? -1 : 1;
        if (state.backgroundColor != 0) {
            state.paint.setColor(AppUtils.withAlpha(state.backgroundColor, state.alpha));
            // The circle fits the shorter side and is anchored at the top-left; bounds 40 by 30
            // give radius 15, centred at left+15, top+15.
            final float cx = (float) Math.min(bounds.width(), bounds.height()) / 2f;
            canvas.drawCircle(bounds.left + cx, bounds.top + cx, cx, state.paint);
            // Circle and text use the same paint, so the text color is restored here.
            state.paint.setColor(AppUtils.withAlpha(state.textColor, state.alpha));
        }

        // Layout units are mapped onto the bounds: with layout width 20, scale 2 and bounds 40
        // wide, sx is 2, and doubling the bounds doubles sx.
        final float sx = state.scale
                * (float) bounds.width() / getIntrinsicWidth();
        final float sy = state.scale
                * (float) bounds.height() / getIntrinsicHeight();

        // textLeft and textTop are the measured glyph offsets from the drawing origin, so
        // subtracting them puts the glyphs at textBounds; textTop is usually negative, so ty is
        // the baseline, e.g. top 3 and textTop -10 give 13.
        final float tx = state.textBounds.left - state.textLeft;
        final float ty = state.textBounds.top - state.textTop;

        // Shifting right by the width before the negative x scale mirrors the text back into the
        // bounds: x maps to left + width - sx*x.
        if (rtl) {
            canvas.translate(bounds.width(), 0f);
        }
        canvas.translate(bounds.left, bounds.top);

        canvas.scale(direction * sx, sy);
        canvas.drawText(state.text, tx, ty, state.paint);

        canvas.restore();
    }

    @Override
    public int getAlpha() {
        return this.state.alpha;
    }

    @Override
    public ConstantState getConstantState() {
        return state;
    }

    @Override
    public int getIntrinsicHeight() {
        return Math.round(state.height * state.scale);
    }

    @Override
    public int getIntrinsicWidth() {
        return Math.round(state.width * state.scale);
    }

    @Override
    @Deprecated
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isStateful() {
        return state.stateful;
    }

    @Override
    public Drawable mutate() {
        // Copies the state only once, so later setters no longer touch drawables that share the
        // original.
        if (!mutated && super.mutate() == this) {
            // The copy constructor resets alpha to 255, so the current alpha is saved and
            // restored.
            final int alpha = state.alpha;
            state = new TextBadgeState(
                    state.text,
                    state.typeface,
                    state.textSize,
                    state.scale,
                    state.textColor,
                    state.stateful,
                    state.insets,
                    state.backgroundColor,
                    state.density,
                    state.paint);
            state.alpha = alpha;
            state.updateLayout();
            mutated = true;
        }
        return this;
    }

    @Override
    public boolean onStateChange(int[] stateSet) {
        // Check for RTL state
        boolean rtl = false;
        for (int state : stateSet) {
            if (state == R.attr.state_rtl) {
                rtl = true;
                break;
            }
        }

        // Calculate dirty state
        final boolean dirty = (state.stateful && this.rtl != rtl);

        // Update RTL state
        this.rtl = rtl;

        // On a non-stateful badge a direction change is recorded but not redrawn, since draw
        // ignores it.
        if (dirty) {
            invalidateSelf();
        }

        // Reports a change if the base class does or the mirroring changed.
        return super.onStateChange(stateSet) || dirty;
    }

    @Override
    public void setAlpha(int alpha) {
        if (this.state.alpha != alpha) {
            this.state.alpha = alpha;
            // Alpha lives in the state and is baked into the paint color by updateLayout.
            this.state.updateLayout();
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // The filter goes on the state's paint, so it applies to both circle and text.
        this.state.paint.setColorFilter(cf);
        invalidateSelf();
    }

    /**
     * Holds the text, style and computed layout; width, height and textBounds are in pixels before
     * scale is applied.
     */
    public static class TextBadgeState extends ConstantState {

        public final float density;
        public float textSize;
        public final float scale;

        public final TextPaint paint;
        /**
         * Per-side padding overrides; sides left at MIN_VALUE use the measured values.
         */
        public final Rect insets;
        public final Rect padding;
        /**
         * Holds the measured glyph bounds during updateLayout and the placed text rect after it.
         */
        public final Rect textBounds;

        public int alpha;
        public final String text;
        public final Typeface typeface;
        public int textColor;
        public int width;
        public int height;
        /**
         * Measured glyph offsets, kept before textBounds is overwritten; draw uses them to place
         * the text.
         */
        public int textLeft;
        public int textTop;
        public final boolean stateful;
        public int backgroundColor;

        public TextBadgeState(String text, Typeface typeface, float textSize,
                              float scale, int textColor, boolean stateful, Rect insets,
                              int backgroundColor, float density, Paint paint) {
            this.alpha = 255;
            this.insets = invalidRect();
            this.padding = new Rect();
            // Own paint, filled from the given paint when present, so later changes go to this
            // copy.
            this.paint = new TextPaint();
            this.textBounds = new Rect();

            this.text = text;
            this.typeface = typeface;
            this.density = density;
            this.textSize = textSize;
            this.scale = scale;
            this.textColor = textColor;
            this.stateful = stateful;
            this.insets.set(insets);
            this.backgroundColor = backgroundColor;

            if (paint != null) {
                this.paint.set(paint);
            }
            updateLayout();
        }

        /**
         * Returns defaultVal only for the MIN_VALUE sentinel; any other value, including 0, is an
         * explicit override.
         */
        public static int valueOrDefault(int value, int defaultVal) {
            return (value == Integer.MIN_VALUE) ? defaultVal : value;
        }

        public final void updateLayout() {
            // Configure the paint
            paint.setTypeface(typeface);
            // Text size is multiplied by density to get the pixel size.
            paint.setTextSize(density * textSize);
            paint.setAntiAlias(true);
            paint.setColor(AppUtils.withAlpha(textColor, alpha));

            // Measure text layout
            paint.getTextBounds(text, 0, text.length(), textBounds);
            // Advance width, rounded up; it can differ from the glyph bounds width.
            final int textWidth = (int) Math.ceil(paint.measureText(text));
            final int textHeight = (int) Math.ceil(textSize * density);
            final Paint.FontMetrics metrics = paint.getFontMetrics();

            textLeft = textBounds.left;
            textTop = textBounds.top;
            // Gap from the font ascent down to the glyph top: ascent -18 and top -14 give 4.
            final int textBaseline = (int) Math.floor(-(metrics.ascent - textTop));

            // Use explicit insets where set, otherwise the measured values
            padding.left = valueOrDefault(
                    insets.left, textBounds.left);
            padding.top = valueOrDefault(
                    insets.top, textBaseline);
            padding.right = valueOrDefault(
                    insets.right, textWidth - textBounds.right);
            // Example: textHeight 20, gap 4 and glyph height 12 leave a bottom padding of 4.
            padding.bottom = valueOrDefault(
                    insets.bottom, textHeight - textBaseline - textBounds.height());

            // Calculate width and height
            width = textBounds.width() + padding.left + padding.right;
            // With every inset unset, width equals textWidth and height equals textHeight, since
            // the default paddings add back what the glyph box leaves out.
            height = textBounds.height() + padding.top + padding.bottom;

            // The arguments are evaluated before set runs, so the measured width and height carry
            // over to the rect placed at the padding.
            textBounds.set(
                    padding.left, padding.top,
                    padding.left + textBounds.width(),
                    padding.top + textBounds.height());

            // Make the badge square so the circular background fits, centering the text
            if (backgroundColor != 0) {
                // Example: width 30 and height 20 give 30 and move the text down 5; odd
                // differences round down.
                final int dimension = Math.max(width, height);
                textBounds.offset((dimension - width) / 2,
                        (dimension - height) / 2);
                height = width = dimension;
            }
        }

        @Override
        public int getChangingConfigurations() {
            return 0;
        }

        @Override
        public Drawable newDrawable() {
            // The new drawable shares this state rather than copying it.
            return new TextBadgeDrawable(this);
        }
    }
}
