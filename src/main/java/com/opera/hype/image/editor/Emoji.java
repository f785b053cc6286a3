package com.opera.hype.image.editor;

import android.graphics.PointF;
import android.widget.EditText;

import kotlin.jvm.internal.Intrinsics;

/**
 * Emoji placed on the image as editable text.
 */
public final class Emoji extends BaseText {
    public Emoji() {
        // Mask 15 sets all four bits, so every argument takes its default.
        this(null, null, 0.0f, 0.0f, 15);
    }

    // Bits of the mask mark the arguments that take their default values.
    public Emoji(String str, PointF pointF, float f, float f2, int i) {
        // Bit 1 empty text, bit 2 centre, bit 4 scale 1, bit 8 rotation 0.
        this((i & 1) != 0 ? "" : str, (i & 2) != 0 ? BaseText.Companion.getDefaultLocation() : pointF, (i & 4) != 0 ? 1.0f : f, (i & 8) != 0 ? 0.0f : f2);
    }

    public Emoji(String str, PointF pointF, float f, float f2) {
        super(str, pointF, f, f2, ObjectType.EMOJI);
        Intrinsics.checkNotNullParameter(str, "value");
        Intrinsics.checkNotNullParameter(pointF, "location");
    }

    @Override
    public float getHeightFactor() {
        // Fixed size factors this type reports to its users.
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
        // Black text on a transparent background.
        editText.setTextColor(-16777216);
        editText.setBackgroundColor(0);
    }
}
