/*
 * Draws a triangle that fills the view, with fill and outline colors picked from color state lists
 * for the current drawable state. The constructor reads the colors, stroke width and direction
 * from styled attributes. drawableStateChanged picks the colors again, and onLayout recomputes the
 * corner points from the new size. onDraw then fills the triangle and strokes its two slanted
 * sides.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.StyleableAttrs;
import unnamed.ViewUtils;

/**
 * A filled triangle with an outline, whose fill and stroke colors follow
 * the drawable state.
 */
public class ArrowView extends StylingView {
    public ColorStateList fillColors;
    public ColorStateList strokeColors;
    public final Paint paint;

    public float vertices[];
    /**
     * Holds two segments, from each base corner to the apex, so the base edge itself is never
     * stroked.
     */
    public float outline[];
    public int vertexColors[];
    /**
     * When true the apex sits on the top edge (y = 0) and the base on the bottom edge; when false
     * the two are swapped.
     */
    public boolean pointDown;

    public ArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint();

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.ArrowView);
        fillColors = ViewUtils.getColorStateListOrDefaultColor(a, 0, Color.WHITE);
        strokeColors = ViewUtils.getColorStateListOrDefaultColor(a, 1, Color.BLACK);
        float strokeWidth = a.getDimension(2, 1.0f);
        pointDown = a.getBoolean(3, true);
        a.recycle();

        // software rendering
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        updateColors(getDrawableState());
        // The view is still unmeasured here, so width and height are 0 and all points coincide
        // until onLayout recomputes them.
        updateVertices();
    }

    public final void updateColors(int[] drawableState) {
        int fillColor = fillColors.getColorForState(drawableState, Color.WHITE);
        int strokeColor = strokeColors.getColorForState(drawableState, Color.BLACK);
        paint.setColor(strokeColor);
        // Six identical entries, enough for every vertex, so the triangle is filled in one flat
        // color; the paint keeps the stroke color for the outline.
        vertexColors = new int[] { fillColor, fillColor, fillColor,
            fillColor, fillColor, fillColor };
    }

    public final void updateVertices() {
        float w = getWidth();
        float h = getHeight();
        float a = 0.0f;
        float b = h;
        if (!pointDown) {
            float tmp = a;
            a = b;
            b = tmp;
        }
        // Example: a 20 x 10 view with pointDown true gives (0,10), (10,0), (20,10).
        vertices = new float[] { 0.0f, b, w / 2.0f, a, w, b};
        outline = new float[] { 0.0f, b, w / 2.0f, a,
                                w / 2.0f, a, w, b };
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        updateColors(getDrawableState());
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The float count (6) is passed as the vertex count, which drawVertices reads as three x,y
        // points.
        canvas.drawVertices(Canvas.VertexMode.TRIANGLES, vertices.length,
                            vertices, 0, null, 0, vertexColors, 0,
                            null, 0, 0, paint);
        canvas.drawLines(outline, paint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Recomputed on every layout so the triangle tracks the view's current size.
        updateVertices();
    }
}
