/*
 * An animated check mark inside a circle. onLayout derives the tick's three points, its two
 * segment lengths and the circle bounds from the padded size, so layout must run before
 * startAnimations. startAnimations runs three animators: tick and circle progress rebuild their
 * paths to the current fraction, and scale briefly shrinks the whole view and brings it back.
 * onDraw strokes both paths only after animating has been set.
 */
package com.opera.android.custom_views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import unnamed.StyleableAttrs;
import unnamed.TickInterpolator;

public class TickView extends View {

	public ValueAnimator tickAnimator;
	public ValueAnimator circleAnimator;
	public ValueAnimator scaleAnimator;
	public Interpolator interpolator;

	/**
	 * Each listener rebuilds one path from the animated fraction (0 to 1) and redraws; the scale
	 * listener applies the raw value, going from 1 down to 0.8 and back to 1.
	 */
	public final ValueAnimator.AnimatorUpdateListener tickUpdateListener =
			valueAnimator -> {
				applyTickProgress(valueAnimator.getAnimatedFraction());
				invalidate();
			};

	public final ValueAnimator.AnimatorUpdateListener circleUpdateListener =
			valueAnimator -> {
				applyCircleProgress(valueAnimator.getAnimatedFraction());
				invalidate();
			};

	public final ValueAnimator.AnimatorUpdateListener scaleUpdateListener =
			valueAnimator -> {
				float scale = (float) valueAnimator.getAnimatedValue();
				setScaleX(scale);
				setScaleY(scale);
				invalidate();
			};

	public Paint paint;
	public Path tickPath;
	public Path circlePath;
	public float strokeWidth;
	public float longSegmentLength;
	public float shortSegmentLength;
	/**
	 * Set by startAnimations and never cleared here; until then onDraw draws nothing.
	 */
	public boolean animating = false;

	public RectF drawBounds;
	public RectF circleBounds;
	public PathMeasure pathMeasure;

	/**
	 * Two-slot output of PathMeasure.getPosTan, reused on each frame to avoid allocations.
	 */
	public float[] positionBuffer;
	public PointF tickStart;
	public PointF tickMiddle;
	public PointF tickEnd;
	public PointF circleStart;

	public TickView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);

		TypedArray a = context.getTheme().obtainStyledAttributes(
				attrs, StyleableAttrs.TickView, 0, 0);
		// Defaults to an 8 px stroke and a fixed colour when the attributes are missing.
		strokeWidth = a.getDimension(1, 8);
		int strokeColor = a.getColor(0, 0xff1aab00);
		a.recycle();

		tickPath = new Path();
		circlePath = new Path();
		drawBounds = new RectF();
		circleBounds = new RectF();
		pathMeasure = new PathMeasure();
		positionBuffer = new float[2];
		tickStart = new PointF();
		tickMiddle = new PointF();
		tickEnd = new PointF();
		circleStart = new PointF();

		tickAnimator = ValueAnimator.ofFloat(0, 1);
		circleAnimator = ValueAnimator.ofFloat(0, 1);
		scaleAnimator = ValueAnimator.ofFloat(1, 0.8f, 1);

		// PathInterpolator needs API 21; older versions use AccelerateInterpolator.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			//noinspection NewApi
			interpolator = new PathInterpolator(0.755f, 0.05f, 0.855f, 0.06f);
		} else {
			interpolator = new AccelerateInterpolator();
		}

		paint = new Paint();
		paint.setColor(strokeColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setAntiAlias(true);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	public final float distance(float x1, float y1, float x2, float y2) {
		float dx = Math.abs(x1 - x2);
		float dy = Math.abs(y1 - y2);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	/**
	 * Draws the arc clockwise from 0 degrees (the right-hand middle point) for progress times 359
	 * degrees, so 0.5 gives 179.5 degrees and 1 gives an almost full circle.
	 */
	public final void applyCircleProgress(float progress) {
		// reset and set moveTo manually because of internal path measure inconsistency
		circlePath.reset();
		circlePath.moveTo(circleStart.x, circleStart.y);
		circlePath.addArc(circleBounds, 0, 360);

		pathMeasure.setPath(circlePath, false);
		float currentPathLength = pathMeasure.getLength() * progress;
		pathMeasure.getPosTan(currentPathLength, positionBuffer, null);

		circlePath.reset();
		circlePath.moveTo(circleStart.x, circleStart.y);
		circlePath.arcTo(circleBounds, 0, progress * 359);
	}

	/**
	 * Reveals the tick at constant speed across both strokes. ratio is the long stroke's share of
	 * the total length: with long 30 and short 60 it is 1/3. At progress 0.2 the first stroke is
	 * drawn for 30 × 0.2 / (1/3) = 18. At progress 0.5 the full first stroke is drawn plus 90 ×
	 * (0.5 − 1/3) = 15 along the second, and at 1 all 60 of it.
	 */
	public final void applyTickProgress(float progress) {
		tickPath.reset();
		tickPath.moveTo(tickStart.x, tickStart.y);
		tickPath.lineTo(tickMiddle.x, tickMiddle.y);
		tickPath.lineTo(tickEnd.x, tickEnd.y);

		float totalLength = longSegmentLength + shortSegmentLength;
		final float ratio = longSegmentLength / totalLength;

		if (progress > ratio) {
			tickPath.reset();
			tickPath.moveTo(tickMiddle.x, tickMiddle.y);
			tickPath.lineTo(tickEnd.x, tickEnd.y);

			pathMeasure.setPath(tickPath, false);
			float currentPathLength = totalLength * (progress - ratio);
			pathMeasure.getPosTan(currentPathLength, positionBuffer, null);

			tickPath.reset();
			tickPath.moveTo(tickStart.x, tickStart.y);
			tickPath.lineTo(tickMiddle.x, tickMiddle.y);
			tickPath.lineTo(positionBuffer[0], positionBuffer[1]);
		} else if (progress < ratio) {
			pathMeasure.setPath(tickPath, false);
			float currentPathLength = longSegmentLength * (progress / ratio);
			pathMeasure.getPosTan(currentPathLength, positionBuffer, null);

			tickPath.reset();
			tickPath.moveTo(tickStart.x, tickStart.y);
			tickPath.lineTo(positionBuffer[0], positionBuffer[1]);
		} else if (progress == ratio) {
			tickPath.lineTo(tickMiddle.x, tickMiddle.y);
		}
	}

	/**
	 * Removing listeners first keeps repeated calls from stacking duplicate updates. Tick and
	 * circle run together for 300 ms, and the 280 ms start delay makes the 250 ms scale pulse
	 * begin as they finish.
	 */
	public void startAnimations() {
		animating = true;
		tickAnimator.removeAllUpdateListeners();
		tickAnimator.setDuration(300).setInterpolator(interpolator);
		tickAnimator.addUpdateListener(tickUpdateListener);

		circleAnimator.removeAllUpdateListeners();
		circleAnimator.setDuration(300).setInterpolator(interpolator);
		circleAnimator.addUpdateListener(circleUpdateListener);

		scaleAnimator.removeAllUpdateListeners();
		scaleAnimator.setDuration(250).setStartDelay(280);
		scaleAnimator.setInterpolator(new TickInterpolator());
		scaleAnimator.addUpdateListener(scaleUpdateListener);

		tickAnimator.start();
		circleAnimator.start();
		scaleAnimator.start();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!animating) return;

		canvas.drawPath(tickPath, paint);
		canvas.drawPath(circlePath, paint);
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// Points are recomputed only when the layout changes, so the cached geometry matches the
		// current size.
		if (!changed) return;

		drawBounds.left = getPaddingLeft();
		drawBounds.top = getPaddingTop();
		drawBounds.right = getMeasuredWidth() - getPaddingRight();
		drawBounds.bottom = getMeasuredHeight() - getPaddingBottom();

		// Tick points are fractions of the padded area. At 100×100 with no padding they are
		// (25,50), (42.6,66) and (75,30), giving segment lengths of about 23.8 and 48.4.
		tickStart.x = drawBounds.left + drawBounds.width() /4;
		tickStart.y = drawBounds.top + drawBounds.height() /2;

		tickMiddle.x = drawBounds.left + drawBounds.width() * 0.426f;
		tickMiddle.y = drawBounds.top + drawBounds.height() * 0.66f;

		tickEnd.x = drawBounds.left + drawBounds.width() * 0.75f;
		tickEnd.y = drawBounds.top + drawBounds.height() * 0.3f;

		longSegmentLength = distance(tickStart.x, tickStart.y, tickMiddle.x, tickMiddle.y);
		shortSegmentLength = distance(tickMiddle.x, tickMiddle.y, tickEnd.x, tickEnd.y);

		// Inset by half the stroke so the stroked circle is not clipped at the view's edges.
		circleBounds.left = drawBounds.left + strokeWidth / 2;
		circleBounds.top = drawBounds.top + strokeWidth / 2;
		circleBounds.right = drawBounds.right - strokeWidth / 2;
		circleBounds.bottom = drawBounds.bottom - strokeWidth / 2;

		circleStart.x = circleBounds.right;
		// Uses the center y of circleBounds, so this matches the start of the arc at 0 degrees.
		circleStart.y = circleBounds.centerY();
	}
}
