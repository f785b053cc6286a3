/*
 * Reads text appearance attributes from a style resource once, then applies them to TextPaint
 * objects. ensureTypeface gives font a fallback built from the family name or the typeface
 * attribute. fetchFont replaces that fallback with a font resource when one is set, and records in
 * fontResolved that no further load is needed. updateDrawState applies the current typeface,
 * starts the font fetch, then sets colour and shadow for the paint's drawable state.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;

import androidx.appcompat.R;
import androidx.core.content.res.ResourcesCompat;

public class TextAppearance {
    public final ColorStateList shadowColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public final ColorStateList textColor;
    public final int textStyle;
    public final float textSize;
    public final ColorStateList textColorHint;
    public final ColorStateList textColorLink;
    public final int typefaceStyle;
    public final String fontFamilyName;
    public final int fontFamilyResId;
    /**
     * Null until ensureTypeface sets it; a successful resource load replaces it.
     */
    public Typeface font;
    /**
     * Becomes true once a font resource has loaded or failed, or when no resource is set. From
     * then on, fetchFont reports the current font immediately.
     */
    public boolean fontResolved=false;

    public TextAppearance(Context context, int id) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(id, R.styleable.TextAppearance);
        // Size in pixels; 0 when the style does not set it.
        this.textSize = obtainStyledAttributes.getDimension(R.styleable.TextAppearance_android_textSize, 0.0f);
        this.textColor = Logger5.getColorStateList(context, obtainStyledAttributes, R.styleable.TextAppearance_android_textColor);
        this.textColorHint = Logger5.getColorStateList(context, obtainStyledAttributes, R.styleable.TextAppearance_android_textColorHint);
        this.textColorLink = Logger5.getColorStateList(context, obtainStyledAttributes, R.styleable.TextAppearance_android_textColorLink);
        this.textStyle = obtainStyledAttributes.getInt(R.styleable.TextAppearance_android_textStyle, 0);
        // Defaults to 1, which ensureTypeface maps to SANS_SERIF.
        this.typefaceStyle = obtainStyledAttributes.getInt(R.styleable.TextAppearance_android_typeface, 1);
        int fontFamilyIndex = R.styleable.TextAppearance_fontFamily;
        // The app-namespace fontFamily wins; android:fontFamily is read only when the former is
        // absent.
        if (!obtainStyledAttributes.hasValue(fontFamilyIndex)) {
            fontFamilyIndex = R.styleable.TextAppearance_android_fontFamily;
        }
        // 0 means the family is not a resource reference, for example a plain family name.
        this.fontFamilyResId = obtainStyledAttributes.getResourceId(fontFamilyIndex, 0);
        this.fontFamilyName = obtainStyledAttributes.getString(fontFamilyIndex);
        obtainStyledAttributes.getBoolean(R.styleable.TextAppearance_textAllCaps, false);
        this.shadowColor = Logger5.getColorStateList(context, obtainStyledAttributes, R.styleable.TextAppearance_android_shadowColor);
        this.shadowDx = obtainStyledAttributes.getFloat(R.styleable.TextAppearance_android_shadowDx, 0.0f);
        this.shadowDy = obtainStyledAttributes.getFloat(R.styleable.TextAppearance_android_shadowDy, 0.0f);
        this.shadowRadius = obtainStyledAttributes.getFloat(R.styleable.TextAppearance_android_shadowRadius, 0.0f);
        // Must follow the last read, because the TypedArray returns to a shared pool and cannot be
        // used afterwards.
        obtainStyledAttributes.recycle();
    }

    /**
     * Tries the family name first. The typeface attribute chooses a family only when font is still
     * null, e.g. 2 gives SERIF, and any value other than 1 to 3 gives DEFAULT. The chosen family
     * is then combined with textStyle.
     */
    public final void ensureTypeface() {
        if (this.font == null) {
            if (fontFamilyName != null) {
                this.font = Typeface.create(fontFamilyName, this.textStyle);
            }
        }
        if (this.font == null) {
            switch (this.typefaceStyle) {
                case 1:
                    this.font = Typeface.SANS_SERIF;
                    break;
                case 2:
                    this.font = Typeface.SERIF;
                    break;
                case 3:
                    this.font = Typeface.MONOSPACE;
                    break;
                default:
                    this.font = Typeface.DEFAULT;
                    break;
            }
            this.font = Typeface.create(this.font, this.textStyle);
        }
    }

    public void fetchFont(Context context, final FontCallback callback) {
        ensureTypeface();
        // With no font resource there is nothing to load, so the fallback typeface is treated as
        // final.
        if (this.fontFamilyResId == 0) {
            this.fontResolved = true;
        }
        if (this.fontResolved) {
            // The true flag here, against false from the loaded path, tells the caller the
            // typeface was answered immediately.
            callback.onFontRetrieved(this.font, true);
            return;
        }
        try {
            final int fontResId = this.fontFamilyResId;
            final TextAppearance textAppearance = this;
            final int style = this.textStyle;
            ResourcesCompat.FontCallback resourceCallback = new ResourcesCompat.FontCallback() {
                @Override
                public void onFontRetrievalFailed(int reason) {
                    // Marked resolved so later calls report the fallback at once instead of
                    // retrying.
                    textAppearance.fontResolved = true;
                    callback.onFontRetrievalFailed(reason);
                }

                @Override
                public void onFontRetrieved(Typeface typeface) {
                    // The loaded typeface is restyled with textStyle before it is stored and
                    // reported.
                    textAppearance.font = Typeface.create(typeface, style);
                    textAppearance.fontResolved = true;
                    callback.onFontRetrieved(textAppearance.font, false);
                }
            };
            // A restricted context skips loading, and failure code -4 is delivered asynchronously
            // through the callback.
            if (context.isRestricted()) {
                resourceCallback.callbackFailAsync(-4, null);
            } else {
                // With a null handler, ResourcesCompat delivers the callback on the main thread.
                ResourcesCompat.getFont(context, fontResId, resourceCallback, null);
            }
        } catch (Resources.NotFoundException e) {
            // Codes 1 for a missing resource and -3 for any other error; both mark the font
            // resolved so it is not retried.
            this.fontResolved = true;
            callback.onFontRetrievalFailed(1);
        } catch (Exception e) {
            this.fontResolved = true;
            callback.onFontRetrievalFailed(-3);
        }
    }

    public void updateDrawState(Context context, TextPaint textPaint, FontCallback callback) {
        // The current typeface is applied before the fetch, so the paint is usable while a
        // resource font is still loading.
        ensureTypeface();
        applyToPaint(textPaint, this.font);
        fetchFont(context, new TextPaintFontCallback(this, textPaint, callback));
        ColorStateList colorStateList = this.textColor;
        int shadowColorValue = Color.BLACK;
        int colorForState = Color.BLACK;
        if (colorStateList != null) {
            // The colour is picked for the paint's drawableState and falls back to the list's
            // default; with no textColor it stays black.
            colorForState = colorStateList.getColorForState(textPaint.drawableState, colorStateList.getDefaultColor());
        }
        textPaint.setColor(colorForState);
        float radius = this.shadowRadius;
        float dx = this.shadowDx;
        float dy = this.shadowDy;
        colorStateList = this.shadowColor;
        if (colorStateList != null) {
            shadowColorValue = colorStateList.getColorForState(textPaint.drawableState, colorStateList.getDefaultColor());
        } else {
            // Without a shadow colour, 0 (fully transparent) is used, so no shadow is visible.
            shadowColorValue = 0;
        }
        textPaint.setShadowLayer(radius, dx, dy, shadowColorValue);
    }

    public void applyToPaint(TextPaint paint, Typeface typeface) {
        paint.setTypeface(typeface);
        // Style bits the typeface cannot render itself are faked on the paint.
        int style = this.textStyle & ~typeface.getStyle();
        boolean italic = true;
        // Example: textStyle 3 (bold and italic) on a bold-only typeface (style 1) leaves 2, so
        // only italic is faked, as a skew of -0.25.
        paint.setFakeBoldText((style & 1) != 0);
        float skewX = 0.0f;
        if ((style & 2) == 0) {
            italic = false;
        }
        if (italic) {
            skewX = -0.25f;
        }
        paint.setTextSkewX(skewX);
        paint.setTextSize(this.textSize);
    }
}
