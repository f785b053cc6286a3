/*
 * Blur stroke drawn along a path. Its paint samples the already blurred bitmap from the draw
 * context through a shader and is softened further by a normal blur mask with a 24-pixel radius.
 * Before each draw, updateShader sizes the stroke and swaps the BitmapShader when the bitmap
 * changes. It rebuilds the shader's local matrix only when the dimensions or the bitmap-to-view
 * ratio have moved beyond PointUtil's epsilon. The dimens and lastScale fields cache what the
 * matrix was last built from, and BasePath then strokes the path with that paint.
 */
package com.opera.hype.image.editor;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Shader;
import android.util.TypedValue;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import unnamed.PointUtil;
import unnamed.Dimensions;
import unnamed.DrawContext;

public final class Blur extends BasePath {
    public Bitmap bitmap;
    public final Dimensions dimens;
    public final Matrix matrix;
    /**
     * Holds the bitmap-to-view ratio the matrix last used; it is reset to (1, 1) whenever a new
     * bitmap is installed.
     */
    public final PointF lastScale = new PointF(1.0f, 1.0f);

    public Blur(List<? extends PointF> list) {
        super(list, ObjectType.BLUR);
        Intrinsics.checkNotNullParameter(list, "points");
        this.paint.setColor(Color.WHITE);
        this.paint.setFilterBitmap(true);
        this.paint.setMaskFilter(new BlurMaskFilter(24.0f, BlurMaskFilter.Blur.NORMAL));
        this.matrix = new Matrix();
        // Holds the dimensions the shader matrix was last built for. It is filled by copying
        // fields, never by keeping the caller's object.
        this.dimens = new Dimensions(null, null, 0.0f, 7);
    }

    @Override
    public void draw(Canvas canvas, DrawContext drawContext) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(drawContext, "context");
        Dimensions dimens = drawContext.dimensions;
        if (dimens != null) {
            // The shader is set up with the default offset; the real offset is restored afterwards.
            float f = dimens.offset.x;
            float f2 = dimens.offset.y;
            // With the default offset in place, updateShader skips its translation step. The
            // caller's offset values are saved first because this is the context's own Dimensions
            // object, changed in place and then restored.
            dimens.offset.set(Dimensions.DEFAULT_OFFSET);
            Intrinsics.checkNotNullParameter(dimens, "dimens");
            Resources resources = drawContext.context.getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "context.context.resources");
            updateShader(resources, drawContext.blurred, dimens);
            dimens.offset.set(f, f2);
            super.draw(canvas, drawContext);
            return;
        }
        throw null;
    }

    public final Paint updateShader(Resources resources, Bitmap bitmap, Dimensions dimensions) {
        Intrinsics.checkNotNullParameter(resources, "res");
        Intrinsics.checkNotNullParameter(dimensions, "dimens");
        Intrinsics.checkNotNullParameter(resources, "res");
        // The stroke width is 48 dp rounded down to whole pixels, then multiplied by zoom. At
        // density 2.0 and zoom 1.5 that gives 96 × 1.5 = 144 px.
        paint.setStrokeWidth(((float) ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48.0f, resources.getDisplayMetrics()))) * dimensions.zoom);
        float f;
        // Without a bitmap, the shader and both caches are cleared, so the stroke is painted in
        // the plain white colour.
        if (bitmap == null) {
            this.paint.setShader(null);
            this.bitmap = null;
            this.dimens.reset();
        } else {
            // A new shader is made only when a different bitmap arrives. Both caches are reset
            // with it, since the old matrix belonged to the previous shader.
            if (!Intrinsics.areEqual(this.bitmap, bitmap)) {
                Shader.TileMode tileMode = Shader.TileMode.CLAMP;
                this.paint.setShader(new BitmapShader(bitmap, tileMode, tileMode));
                this.bitmap = bitmap;
                this.dimens.reset();
                this.lastScale.set(1.0f, 1.0f);
            }
            // The ratio of view scale to bitmap size maps bitmap pixels onto the view. For
            // example, a scale.x of 1080 over a 540-pixel-wide bitmap gives 2.0.
            float f2 = dimensions.scale.x / ((float) bitmap.getWidth());
            f = dimensions.scale.y / ((float) bitmap.getHeight());
            Dimensions dimensions3 = this.dimens;
            Intrinsics.checkNotNullParameter(dimensions3, "$this$nearlyEqual");
            Intrinsics.checkNotNullParameter(dimensions, "that");
            Intrinsics.checkNotNullParameter(dimensions3, "l");
            Intrinsics.checkNotNullParameter(dimensions, "r");
            // The shader matrix is only rebuilt when the dimensions or the bitmap scale changed.
            boolean unchanged = PointUtil.INSTANCE.pointsNearlyEqual(dimensions3.offset, dimensions.offset, PointUtil.EPSILON)
                    && PointUtil.INSTANCE.pointsNearlyEqual(dimensions3.scale, dimensions.scale, PointUtil.EPSILON)
                    && PointUtil.INSTANCE.floatsEqual(dimensions3.zoom, dimensions.zoom, PointUtil.EPSILON);
            if (unchanged) {
                unchanged = PointUtil.INSTANCE.floatsEqual(this.lastScale.x, f2, PointUtil.EPSILON) && PointUtil.INSTANCE.floatsEqual(this.lastScale.y, f, PointUtil.EPSILON);
            }
            if (!unchanged) {
                this.matrix.reset();
                if (!Intrinsics.areEqual(dimensions.offset, Dimensions.DEFAULT_OFFSET)) {
                    this.matrix.postTranslate(dimensions.offset.x, dimensions.offset.y);
                }
                // Calling preScale after postTranslate gives translate × scale, so shader
                // coordinates are first scaled by the ratio and then shifted by the offset.
                this.matrix.preScale(f2, f);
                // getShader is non-null here, because a bitmap is present and a shader was set
                // when that bitmap was first seen.
                this.paint.getShader().setLocalMatrix(matrix);
                Dimensions dimensions4 = this.dimens;
                if (dimensions4 == null) {
                    throw null;
                }
                Intrinsics.checkNotNullParameter(dimensions, "that");
                // Each field is copied into the cache, because the caller's Dimensions object is
                // changed in place between draws.
                dimensions4.offset.set(dimensions.offset);
                dimensions4.scale.set(dimensions.scale);
                dimensions4.zoom = dimensions.zoom;
                dimensions4.size.set(dimensions.size);
                this.lastScale.set(f2, f);
            }
        }
        return this.paint;
    }
}
