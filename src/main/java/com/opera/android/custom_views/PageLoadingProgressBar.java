/*
 * Thin page-load bar split at the current progress into a start rect and an end rect, each drawn
 * with its own paint. setProgress either jumps straight to a value or animates up to it.
 * updateProgress stores the value, starts or stops an endlessly reversing pulse animator, moves
 * the split and posts VisibilityChangedEvent when the bar appears or disappears. At 0 or 1 the bar
 * counts as hidden and draws nothing.
 */
package com.opera.android.custom_views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import unnamed.EventBus;
import unnamed.ProgressBarAnimatorListener;
import unnamed.Interpolators2;

public final class PageLoadingProgressBar extends View {

	public static final class VisibilityChangedEvent {
		public VisibilityChangedEvent(boolean visible) {}
	}

	/**
	 * Fraction of the content width, where 0 and 1 are the hidden endpoints.
	 */
	public float progress;
	/**
	 * Where a running progress animation ends; setProgress compares against it so a repeated
	 * target does not restart the animation.
	 */
	public float targetProgress;
	public boolean isRtl;

	public final Rect contentBounds = new Rect();
	public final RectF startRect = new RectF();
	public final RectF endRect = new RectF();

	public final Paint startPaint = new Paint();
	public final Paint endPaint = new Paint();

	public final ValueAnimator progressAnimator = new ValueAnimator();
	/**
	 * Pulses between its two int values and back, 750 ms per pass, until cancelled in
	 * updateProgress.
	 */
	public final ValueAnimator backgroundPulseAnimator =
		ValueAnimator.ofInt(0x33, 0x80);

	public PageLoadingProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		progressAnimator.addUpdateListener(
			new ProgressBarAnimatorListener(0, this));
		backgroundPulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
		backgroundPulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
		backgroundPulseAnimator.addUpdateListener(
			new ProgressBarAnimatorListener(1, this));
		backgroundPulseAnimator.setDuration(750);
		backgroundPulseAnimator.setInterpolator(
			new AccelerateDecelerateInterpolator());
	}

	public static final void applyProgress(PageLoadingProgressBar bar, float progress) {
		bar.updateProgress(progress);
	}

	public final boolean isAnimating() {
		// True while the progress animation is running or the pulse repeats; onDraw keeps
		// requesting frames for as long as this holds.
		return progressAnimator.isStarted() && progressAnimator.isRunning() ||
			backgroundPulseAnimator.isRunning();
	}

	public final boolean isProgressAtEndpoint() {
		return isEndpoint(progress);
	}

	public final boolean isEndpoint(float progress) {
		return progress == 0 || progress == 1;
	}

	public final void updateRects() {
		// Only the shared edge moves; the other edges were set from contentBounds in onLayout.
		// With width 400 and progress 0.25, left to right, startRect covers the first 100px and
		// endRect the rest.
		int end = (int) (progress * contentBounds.width());
		if (!isRtl) {
			startRect.right = endRect.left = contentBounds.left + end;
		} else {
			// In right-to-left layouts the start part grows leftward from the right edge.
			startRect.left = endRect.right = contentBounds.right - end;
		}
	}

	public final void setColors(int endColor, int startColor) {
		endPaint.setColor(endColor);
		startPaint.setColor(startColor);
	}

	public final void setProgress(float progress, boolean animated) {
		// While animating, a request equal to the target is ignored; otherwise a request equal to
		// the current value is ignored.
		if (progress == (isAnimating() ? targetProgress : this.progress)) {
			return;
		}

		int animationDuration = animated ? 250 : 0;
		// A smaller value is never animated: the bar jumps back.
		if (progress < this.progress) {
			animationDuration = 0;
		}

		if (animationDuration > 0) {
			Interpolator interpolator;
			// A fresh start uses the START curve; cutting into a running animation uses RESUME and
			// begins from the value it had reached.
			if (progressAnimator.isRunning()) {
				progressAnimator.cancel();
				interpolator = Interpolators2.RESUME;
			} else {
				interpolator = Interpolators2.START;
			}
			targetProgress = progress;
			progressAnimator.setFloatValues(this.progress, progress);
			progressAnimator.setDuration(animationDuration);
			progressAnimator.setInterpolator(interpolator);
			progressAnimator.start();
			postInvalidateOnAnimation();
		} else {
			// For the immediate path, any running animation is cancelled first so it cannot
			// overwrite the value set here.
			progressAnimator.cancel();
			targetProgress = progress;
			updateProgress(progress);
			invalidate();
		}
	}

	public final void updateProgress(float progress) {
		if (this.progress == progress) {
			return;
		}
		boolean visible = !isEndpoint(progress);
		// Visibility flips only when moving between an endpoint and a value strictly between 0 and
		// 1.
		boolean visibilityChanged =
			visible != !isEndpoint(this.progress);
		this.progress = progress;
		if (!isProgressAtEndpoint() && !backgroundPulseAnimator.isRunning()) {
			backgroundPulseAnimator.start();
		} else if (isProgressAtEndpoint() && backgroundPulseAnimator.isRunning()) {
			backgroundPulseAnimator.cancel();
		}
		updateRects();
		if (visibilityChanged) {
			EventBus.post(new VisibilityChangedEvent(visible));
		}
	}

	@Override
	public void onLayout(boolean changed, int left, int top,
							int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Content bounds are the view's own size inside its padding, in local coordinates.
		contentBounds.set(
			getPaddingLeft(), getPaddingTop(), right - left - getPaddingRight(),
			bottom - top - getPaddingBottom());
		// Both rects start at the full content area, and updateRects then moves the edge they
		// share.
		startRect.set(contentBounds);
		endRect.set(contentBounds);
		updateRects();
	}

	@Override
	public void onRtlPropertiesChanged(int layoutDirection) {
		super.onRtlPropertiesChanged(layoutDirection);
		isRtl = layoutDirection == LAYOUT_DIRECTION_RTL;
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (isAnimating()) {
			// Keeps frames coming for the animators even when nothing is drawn.
			postInvalidateOnAnimation();
		}
		if (isProgressAtEndpoint()) {
			return;
		}
		// The end part is drawn first and the start part over it.
		canvas.drawRect(endRect, endPaint);
		canvas.drawRect(startRect, startPaint);
	}
}
