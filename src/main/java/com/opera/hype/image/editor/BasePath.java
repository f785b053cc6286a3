/*
 * Drawable image object built from a list of points. The constructor joins the points into one
 * polyline, closes it only for cutouts, wraps it in a ScalablePath and prepares a round-jointed
 * stroke paint. draw scales that path by the context's scale and strokes it with the paint;
 * subclasses set the paint's colour, width or shader before calling it. The point-by-point helpers
 * draw lines and end dots, with each coordinate multiplied by the scale. Parcelling appends the
 * point list after the data written by ImageObject.
 */
package com.opera.hype.image.editor;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Parcel;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import unnamed.Dimensions;
import unnamed.DrawContext;
import unnamed.ScalablePath;

public class BasePath extends ImageObject {
    public final List<PointF> points;
    public final boolean closed;
    public final ScalablePath path;
    public final Paint paint;

    public BasePath(List<? extends PointF> list, ObjectType objectType) {
        super(objectType);
        Intrinsics.checkNotNullParameter(list, "points");
        Intrinsics.checkNotNullParameter(objectType, "type");
        this.points = (List<PointF>) list;
        // Only cutouts form a closed outline.
        boolean closed = true;
        if (objectType != ObjectType.CUTOUT) {
            closed = false;
        }
        this.closed = closed;
        List<PointF> list2 = this.points;
        Intrinsics.checkNotNullParameter(list2, "points");
        android.graphics.Path path2 = new android.graphics.Path();
        // The first point starts the outline and each later point extends it by a straight line.
        // An empty list yields an empty path, and a single point yields only a move.
        int size = list2.size();
        for (int i = 0; i < size; i++) {
            PointF pointF = list2.get(i);
            if (i == 0) {
                path2.moveTo(pointF.x, pointF.y);
            } else {
                path2.lineTo(pointF.x, pointF.y);
            }
        }
        if (this.closed) {
            path2.close();
        }
        this.path = new ScalablePath(path2);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint = paint;
    }

    @Override
    public void draw(Canvas canvas, DrawContext drawContext) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(drawContext, "context");
        Dimensions dimens = drawContext.dimensions;
        if (this.path != null) {
            drawPath(canvas, this.path.scaled(dimens.scale));
        } else {
            // Consecutive pairs (0,1), (1,2) and so on are joined. A closed outline then adds the
            // segment from the last point back to the first, while an open one marks both ends
            // with a dot.
            int i = 1;
            int size = this.points.size();
            while (i < size) {
                drawSegment(i - 1, i, canvas, dimens, paint);
                i++;
            }
            if (this.closed) {
                if (this.points.size() >= 2) {
                    drawSegment(this.points.size() - 1, 0, canvas, dimens, paint);
                }
            } else {
                drawPoint(0, canvas, dimens, paint);
                drawPoint(this.points.size() - 1, canvas, dimens, paint);
            }
        }
    }

    public final void drawSegment(int startIndex, int endIndex, Canvas canvas, Dimensions dimensions, Paint paint) {
        PointF start = this.points.get(startIndex);
        PointF end = this.points.get(endIndex);
        // Each stored coordinate is multiplied by the matching scale component. With scale (1000,
        // 800), the point (0.5, 0.25) is drawn at (500, 200).
        canvas.drawLine(start.x * dimensions.scale.x, start.y * dimensions.scale.y, end.x * dimensions.scale.x, end.y * dimensions.scale.y, paint);
    }

    public final void drawPath(Canvas canvas, android.graphics.Path path) {
        canvas.drawPath(path, this.paint);
    }

    public final void drawPoint(int i, Canvas canvas, Dimensions dimensions, Paint paint) {
        PointF pointF = this.points.get(i);
        canvas.drawPoint(pointF.x * dimensions.scale.x, pointF.y * dimensions.scale.y, paint);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        super.writeToParcel(parcel, i);
        // The points follow whatever ImageObject writes, so anything reading them back must take
        // them in that order.
        parcel.writeTypedList(this.points);
    }
}
