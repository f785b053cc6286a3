/*
 * Models an image-editor text object whose color and inverted flag live in observable delegates
 * that report changes back through notifyChange. applyStyle turns those two values into an
 * EditText's text color, highlight color, tinted and shadowed background, and an optional text
 * shadow. applyTo runs the base setup and then applyStyle. writeToParcel appends color and
 * inverted after the base fields, so whatever reads the parcel must take them in that order.
 */
package com.opera.hype.image.editor;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Parcel;
import android.util.TypedValue;
import android.widget.EditText;

import androidx.core.graphics.drawable.DrawableCompat;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.opera.mini.pro.R;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import kotlin.properties.ReadWriteProperty;
import unnamed.PropertyReferences;

public final class Text extends BaseText {
    public static final Companion companion = new Companion(null);
    public final ReadWriteProperty colorDelegate;
    public final ReadWriteProperty invertedDelegate;

    @Override
    public float getWidthFactor() {
        return 2.0f;
    }

    @Override
    public float getHeightFactor() {
        return 0.5f;
    }

    public Text() {
        // Mask 63 sets all six low bits, so every argument takes its default: empty text, default
        // location, scale 1, rotation 0, color -1 (all bits set, opaque white as an ARGB int) and
        // inverted true.
        this(null, null, 0.0f, 0.0f, 0, false, 63);
    }

    public Text(String value, PointF location, float scale, float rotation, int color, boolean inverted) {
        super(value, location, scale, rotation, ImageObject.ObjectType.TEXT);
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(location, "location");
        // Both delegates start from the constructor's value and report later changes to this Text.
        this.colorDelegate = new ColorObserver(Integer.valueOf(color), Integer.valueOf(color), this);
        this.invertedDelegate = new InvertedObserver(Boolean.valueOf(inverted), Boolean.valueOf(inverted), this);
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public Text(String value, PointF location, float scale, float rotation, int color, boolean inverted, int mask) {
        this((mask & 1) != 0 ? "" : value, (mask & 2) != 0 ? BaseText.Companion.getDefaultLocation() : location, (mask & 4) != 0 ? 1.0f : scale, (mask & 8) != 0 ? 0.0f : rotation, (mask & 16) != 0 ? -1 : color, (mask & 32) != 0 ? true : inverted);
    }

    @Override
    public void applyTo(EditText view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The base setup runs first, so the style calls below have the final say on the colors and
        // background they set.
        super.applyTo(view);
        applyStyle(view);
    }

    public final int getColor() {
        return ((Number) this.colorDelegate.getValue(this, properties2[0])).intValue();
    }

    public final boolean getInverted() {
        return ((Boolean) this.invertedDelegate.getValue(this, properties2[1])).booleanValue();
    }

    public final void applyStyle(EditText view) {
        int shadowAlpha;
        Intrinsics.checkNotNullParameter(view, "view");
        // When inverted, the text gets the contrast color and the box is filled with the chosen
        // color; otherwise the text gets the chosen color and the box tint is 0, fully
        // transparent. Example: white and inverted gives black text on a white box.
        int contrastColor = companion.contrastColor(getColor());
        if (!getInverted()) {
            contrastColor = getColor();
        }
        int color = getInverted() ? getColor() : 0;
        view.setTextColor(contrastColor);
        // The highlight is the text color at alpha 255 * 0.24 = 61.2, truncated to 61.
        view.setHighlightColor(ColorUtils.setAlphaComponent(contrastColor, (int) (((float) 255) * 0.24f)));
        Drawable shadow = ContextCompat.getDrawable(view.getContext(), R.drawable.hype_ie_text_box_shadow);
        Intrinsics.checkNotNull(shadow);
        Intrinsics.checkNotNullExpressionValue(shadow, "ContextCompat.getDrawabl\u2026ype_ie_text_box_shadow)!!");
        // The box shadow drawable follows the box color's alpha, so a non-inverted text with tint
        // 0 shows no box shadow.
        int alpha = Color.alpha(color);
        shadow.setAlpha(alpha);
        Drawable background = ContextCompat.getDrawable(view.getContext(), R.drawable.hype_ie_text_box_bg);
        Intrinsics.checkNotNull(background);
        Intrinsics.checkNotNullExpressionValue(background, "ContextCompat.getDrawabl\u2026le.hype_ie_text_box_bg)!!");
        Intrinsics.checkNotNullParameter(background, "icon");
        // Wrapping and mutating gives a drawable whose tint does not spread to other users of the
        // same resource.
        Drawable tinted = DrawableCompat.wrap(background).mutate();
        Intrinsics.checkNotNullExpressionValue(tinted, "DrawableCompat.wrap(icon).mutate()");
        DrawableCompat.setTint(tinted, color);
        // The shadow is layer 0 and is drawn beneath the tinted background.
        view.setBackground(new LayerDrawable(new Drawable[]{shadow, tinted}));
        // The text shadow grows stronger the more transparent the background is.
        shadowAlpha = (255 - alpha) / 2;
        // Only TextBoxEditText views get a text shadow; any other EditText returns here with its
        // shadow left unchanged.
        if (!(view instanceof TextBoxEditText)) {
            return;
        }
        // Example: an opaque inverted box gives (255 - 255) / 2 = 0, so the shadow is cleared; a
        // transparent box gives (255 - 0) / 2 = 127.
        if (shadowAlpha == 0) {
            view.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
            return;
        }
        Resources resources = view.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "view.resources");
        Intrinsics.checkNotNullParameter(resources, "res");
        // The radius is 1dp converted to pixels and truncated to a whole pixel; the shadow is
        // black with alpha shadowAlpha.
        view.setShadowLayer((float) ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, resources.getDisplayMetrics())), 0.0f, 0.0f, ColorUtils.setAlphaComponent(Color.BLACK, shadowAlpha));
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        super.writeToParcel(parcel, flags);
        // These come after the base fields: color as an int, then inverted as 1 or 0.
        parcel.writeInt(getColor());
        parcel.writeInt(getInverted() ? 1 : 0);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public final int contrastColor(int color) {
            // Colors with relative luminance of 0.5 or more get black; darker ones get
            // white.
            return ColorUtils.calculateLuminance(color) >= 0.5d ? Color.BLACK : Color.WHITE;
        }
    }

    /**
     * The getters index this array, so index 0 must stay color and index 1 must stay inverted.
     */
    public static final KProperty[] properties2 = {PropertyReferences.create(Text.class, "color", "getColor()I", 0), PropertyReferences.create(Text.class, "inverted", "getInverted()Z", 0)};
}
