/*
 * Image button that draws a short text string centered over its drawable, moved up or down by a
 * fraction of the drawable height that the subclass supplies. The constructor reads text color,
 * size (or a size resource) and typeface from XML attributes into textPaint. updateTextPaint
 * resolves the size and the color for the current state, and it runs again on every drawable state
 * change so pressed or disabled colors follow. onDraw lets the superclass paint the image first,
 * then draws the text on top only when shouldDrawText returns true.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.opera.android.custom_views.StylingImageButton;

public abstract class GlyphTextOverlayButton extends StylingImageButton {

    public abstract boolean shouldDrawText();
    public abstract String getText();
    public abstract float getTextOffset();

    public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public int textAppearanceResId;
    public int textSize;
    public ColorStateList textColor;

    public GlyphTextOverlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // Index 1 is tried first as a resource reference; only when it is not one is the same
        // index read as a pixel size.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.GlyphTextOverlayButton);
        textAppearanceResId = a.getResourceId(1, 0);
        if (textAppearanceResId == 0) {
            textSize = a.getDimensionPixelSize(1, 0);
        }
        textColor = a.getColorStateList(0);

        TypedArray styleArray = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.textStyle, android.R.attr.fontFamily});
        // The style mask is -1 when textStyle is absent, which skips the default-typeface branch
        // below.
        final int typefaceMask = styleArray.getInt(0, -1);
        final String familyName = styleArray.getString(1);
        styleArray.recycle();

        Typeface typeface;
        // A named family that resolves wins; otherwise a positive style mask selects the default
        // typeface for that style.
        if (familyName == null || (typeface = Typeface.create(familyName, typefaceMask)) == null) {
            if (typefaceMask > 0) {
                typeface = Typeface.defaultFromStyle(typefaceMask);
                if (textPaint.getTypeface() != typeface) {
                    textPaint.setTypeface(typeface);
                }
                // Fake the styles the default typeface doesn't provide itself.
                final int typefaceStyle = typeface != null ? typeface.getStyle() : 0;
                // Example: a mask of BOLD|ITALIC (3) over a typeface whose style is BOLD (1)
                // leaves need = 2, so only the -0.25 skew is applied.
                final int need = typefaceMask & ~typefaceStyle;
                textPaint.setFakeBoldText((need & Typeface.BOLD) != 0);
                textPaint.setTextSkewX((need & Typeface.ITALIC) != 0 ? -0.25f : 0);
            }
        } else if (textPaint.getTypeface() != typeface) {
            textPaint.setTypeface(typeface);
        }

        a.recycle();
        // Applies size and color once so the first draw already has them.
        updateTextPaint();
    }

    public final void updateTextPaint() {
        final Resources res = getResources();
        // With a size resource, the size is re-read from resources on every call, overwriting any
        // size taken from the attribute.
        if (textAppearanceResId > 0) {
            textSize = res.getDimensionPixelSize(textAppearanceResId);
        }
        textPaint.setTextSize(textSize);
        final ColorStateList textColor = this.textColor;
        if (textColor != null) {
            // -1 is the fallback when no state matches, which is opaque white as a color int.
            final int textColorInt = textColor.getColorForState(getDrawableState(), -1);
            textPaint.setColor(textColorInt);
        }
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // Re-resolves the color for the new pressed, focused or enabled state.
        updateTextPaint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!shouldDrawText()) {
            return;
        }

        final int paddingLeft = getPaddingLeft();
        final int paddingTop = getPaddingTop();
        final int paddingRight = getPaddingRight();
        final int paddingBottom = getPaddingBottom();
        final int width = getWidth();
        final int height = getHeight();
        final int availableWidth = width - paddingLeft - paddingRight;
        final int availableHeight = height - paddingTop - paddingBottom;

        final Drawable drawable = getDrawable();
        final float textOffsetFactor = getTextOffset();
        final int drawableWidth = drawable.getIntrinsicWidth();
        final int drawableHeight = drawable.getIntrinsicHeight();
        // Places a drawable at its intrinsic size in the center of the padded area; the text is
        // anchored to that rectangle, not to the whole view.
        final int drawableLeft = Math.round(paddingLeft + (availableWidth - drawableWidth) / 2f);
        final int drawableTop = Math.round(paddingTop + (availableHeight - drawableHeight) / 2f);

        final String text = getText();
        // Horizontal center works because the paint is center-aligned in the constructor.
        final float textX = drawableLeft + drawableWidth / 2f;
        // Centers the text box at the drawable's middle plus the offset; e.g. top 10, height 40,
        // offset 0.25 gives 40, and with ascent -12 and descent 4 the baseline is 40 - 8 + 12 =
        // 44.
        final float textY = drawableTop + drawableHeight / 2f + drawableHeight * textOffsetFactor
                - (textPaint.descent() - textPaint.ascent()) / 2 - textPaint.ascent();
        canvas.drawText(text, textX, textY, textPaint);
    }
}
