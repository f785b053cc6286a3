/*
 * A view that paints a rounded-corner mask over its area: the parts outside a rounded rectangle
 * get backgroundColor and the inside shows through. Corner radii come from attributes and the
 * rounded path is rebuilt only when the size changes; with all radii zero, or no attributes,
 * nothing is drawn.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import unnamed.StyleableAttrs;

public class RoundCornerView extends View {

	public final RectF bounds = new RectF();
	public final Path clipPath = new Path();
	public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public final PorterDuffXfermode clearMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);

	public float[] radii;
	public int backgroundColor;
	public int borderColor;

	public RoundCornerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.RoundCornerView);
			int topLeft = a.getDimensionPixelSize(4, 0);
			int topRight = a.getDimensionPixelSize(5, 0);
			int bottomRight = a.getDimensionPixelSize(1, 0);
			int bottomLeft = a.getDimensionPixelSize(0, 0);
			borderColor = a.getColor(3, Color.GRAY);
			backgroundColor = a.getColor(2, Color.WHITE);
			a.recycle();

			if (topLeft > 0 || topRight > 0 || bottomRight > 0 || bottomLeft > 0) {
				// Eight values, an x and y radius per corner clockwise from top-left, as
				// Path.addRoundRect takes them.
				radii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight,
						bottomRight, bottomLeft, bottomLeft};
			}
		}
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if ((w != oldw || h != oldh) && radii != null) {
			bounds.set(0, 0, w, h);
			clipPath.reset();
			clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
		}
	}

	@Override
	@Deprecated
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (radii == null) return;
		int saveCount;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// An offscreen layer keeps the transfer mode below from acting on anything already
			// drawn on the canvas.
			saveCount = canvas.saveLayer(bounds, null);
		} else {
			saveCount = canvas.saveLayer(bounds, null, Canvas.ALL_SAVE_FLAG);
		}
		paint.setXfermode(null);
		paint.setColor(borderColor);
		canvas.drawPath(clipPath, paint);
		// SRC_OUT keeps the source only where the layer is empty, so the rectangle fills the
		// corners outside the rounded path with backgroundColor and clears the path area;
		// borderColor's alpha decides how much of the path is cut out.
		paint.setXfermode(clearMode);
		paint.setColor(backgroundColor);
		canvas.drawRect(bounds, paint);
		canvas.restoreToCount(saveCount);
	}
}
