/*
 * Text object of type EMOJI with fixed width and height factors. In an editing field it is shown
 * as black text on a transparent background.
 */
package com.opera.hype.image.editor;

import android.graphics.Color;
import android.graphics.PointF;
import android.widget.EditText;

import kotlin.jvm.internal.Intrinsics;

public final class Emoji extends BaseText {
    public Emoji() {
        // Mask 15 sets all four default bits, giving an empty string at (0.5, 0.5), scale 1.0 and
        // rotation 0.
        this(null, null, 0.0f, 0.0f, 15);
    }

    // Bits of the mask mark the arguments that take their default values.
    public Emoji(String value, PointF location, float scale, float rotation, int i) {
        // For example, mask 6 keeps the given value and rotation but uses the default location and
        // scale 1.0.
        this((i & 1) != 0 ? "" : value, (i & 2) != 0 ? BaseText.Companion.getDefaultLocation() : location, (i & 4) != 0 ? 1.0f : scale, (i & 8) != 0 ? 0.0f : rotation);
    }

    public Emoji(String value, PointF location, float scale, float rotation) {
        super(value, location, scale, rotation, ObjectType.EMOJI);
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(location, "location");
    }

    @Override
    public float getHeightFactor() {
        return 4.0f;
    }

    @Override
    public float getWidthFactor() {
        return 0.5f;
    }

    @Override
    public void applyTo(EditText editText) {
        Intrinsics.checkNotNullParameter(editText, "view");
        super.applyTo(editText);
        // The style is set after the base call has copied the text into the field.
        editText.setTextColor(Color.BLACK);
        editText.setBackgroundColor(Color.TRANSPARENT);
    }
}
