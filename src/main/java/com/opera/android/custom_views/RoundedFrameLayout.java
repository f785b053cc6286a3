/*
 * Clips both the layout's own drawing and its children's drawing to a rounded rectangle whose top
 * and bottom corner radii come from layout attributes. The constructor fills the corner-radius
 * array, onSizeChanged rebuilds the clip path for the new size, and draw and dispatchDraw wrap the
 * normal drawing in that clip unless clipEnabled is false.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import unnamed.StyleableAttrs;

/**
 * Layer that draws its children clipped to a round rect
 */
public final class RoundedFrameLayout extends LayoutDirectionFrameLayout {
    public final Path clipPath = new Path();
    /**
     * Eight values, an x and a y radius per corner, in the order Path.addRoundRect reads them:
     * top-left, top-right, bottom-right, bottom-left. So the first four take the top radius and
     * the last four the bottom one; the default zeros give square corners.
     */
    public float[] cornerRadii = new float[8];
    public boolean clipEnabled = true;

    public RoundedFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttrs.RoundedFrameLayout);
            // Index 1 of the styleable array is read as the top radius and index 0 as the bottom
            // one; a missing attribute gives 0, a square corner.
            float topRadius = a.getDimension(1, 0f);
            float bottomRadius = a.getDimension(0, 0f);
            cornerRadii = new float[]{
                    topRadius, topRadius,
                    topRadius, topRadius,
                    bottomRadius, bottomRadius,
                    bottomRadius, bottomRadius
            };
            a.recycle();
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (!clipEnabled) {
            super.dispatchDraw(canvas);
            return;
        }
        // Restoring to the saved count undoes this save even if the children's drawing leaves
        // extra saves on the stack.
        int count = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(count);
    }

    @Override
    public void draw(Canvas canvas) {
        // A null canvas skips the clipping, since clipPath needs a real canvas.
        if (!clipEnabled || canvas == null) {
            super.draw(canvas);
            return;
        }
        canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restore();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The path is rebuilt only here, so changes to cornerRadii after layout show only after
        // the next size change.
        RectF rect = new RectF(0f, 0f, w, h);
        clipPath.reset();
        clipPath.addRoundRect(rect, cornerRadii, Path.Direction.CW);
        clipPath.close();
    }
}
