/*
 * Path object with a solid colour. The colour is put on the shared paint at construction, and each
 * draw sets the stroke width from the display density and the current zoom before BasePath strokes
 * the path. The colour is parcelled after the point list.
 */
package com.opera.hype.image.editor;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Parcel;
import android.util.TypedValue;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import unnamed.DrawContext;

public abstract class ColoredPath extends BasePath {
    public final int color;

    public ColoredPath(List<? extends PointF> list, int i, ObjectType objectType) {
        super(list, objectType);
        Intrinsics.checkNotNullParameter(list, "points");
        Intrinsics.checkNotNullParameter(objectType, "type");
        this.color = i;
        this.paint.setColor(this.color);
    }

    @Override
    public void draw(Canvas canvas, DrawContext drawContext) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(drawContext, "context");
        Resources resources = drawContext.context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "context.context.resources");
        // The width is recomputed on every draw, since the zoom comes from the draw context rather
        // than being fixed.
        applyStrokeWidth(resources, drawContext.dimensions.zoom);
        super.draw(canvas, drawContext);
    }

    public final float computeStrokeWidth(Resources resources, float f) {
        Intrinsics.checkNotNullParameter(resources, "res");
        Intrinsics.checkNotNullParameter(resources, "res");
        // The width is 8 dp rounded down to whole pixels, then multiplied by the zoom. At density
        // 3.0 and zoom 2.0 that gives 24 × 2 = 48 px.
        return ((float) ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, resources.getDisplayMetrics()))) * f;
    }

    public final Paint applyStrokeWidth(Resources resources, float f) {
        Intrinsics.checkNotNullParameter(resources, "res");
        paint.setStrokeWidth(computeStrokeWidth(resources, f));
        return paint;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        super.writeToParcel(parcel, i);
        // The colour follows the point list, matching the order that BasePath and ImageObject
        // write.
        parcel.writeInt(this.color);
    }
}
