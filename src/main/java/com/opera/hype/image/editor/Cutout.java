/*
 * Coloured path of type CUTOUT, which BasePath closes back to its first point; it adds nothing
 * beyond that type.
 */
package com.opera.hype.image.editor;

import android.graphics.PointF;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class Cutout extends ColoredPath {
    public Cutout(List<? extends PointF> list, int i) {
        super(list, i, ObjectType.CUTOUT);
        Intrinsics.checkNotNullParameter(list, "points");
    }
}
