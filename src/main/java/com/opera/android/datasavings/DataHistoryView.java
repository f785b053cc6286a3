/*
 * Draws an animated bar chart of data savings, one column per entry in bars, with a "today" label,
 * a "previous" label and two percentage labels. A caller fills bars and calls invalidate. onDraw
 * lays out a gutter on each side and a label row at the bottom, then draws each bar in two colors
 * that split at the saved share. Each Bar starts its own grow and fade animators, and onDraw keeps
 * invalidating while any of them is pending or running. Label colors come from a ColorStateList
 * and are re-resolved whenever the theme or drawable state changes.
 */
package com.opera.android.datasavings;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import com.opera.android.OperaThemeManager;
import com.opera.android.custom_views.StylingView;
import com.opera.mini.pro.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils2;
import unnamed.SmoothInterpolator;
import unnamed.StyleableAttrs;
import unnamed.ViewUtils;

public class DataHistoryView extends StylingView {

	/**
	 * One shared easing curve for the grow animation of every bar.
	 */
	public static final Interpolator BAR_INTERPOLATOR = new SmoothInterpolator();

	public final Paint barPaint = new Paint();
	/**
	 * Filled and cleared by the caller. Index 0 is drawn leftmost in LTR and rightmost in RTL, and
	 * onDraw returns early while the list is empty.
	 */
	public final List<Bar> bars = new ArrayList<>();

	public final int primaryBarColor = OperaThemeManager.tabOverlayColor;

	public final int secondaryBarColor = OperaThemeManager.accentColor;

	/**
	 * Gap between the percentage labels and the bar area. It is also part of the side gutter width
	 * w in onDraw.
	 */
	public final int labelMargin;

	public final StaticLayout todayPosLabel;

	public final StaticLayout previousBarsLabel;

	/**
	 * The top layout is formatted with 50 and the bottom one with 100. onDraw places the 100 label
	 * at the top edge of the bars and the 50 label at mid height.
	 */
	public final StaticLayout percentageTopLabel;
	public final StaticLayout percentageBottomLabel;

	public final ColorStateList todayPosLabelColors;

	public final ColorStateList previousBarsLabelColors;

	public final ColorStateList percentageColors;

	public int todayPosLabelColor;

	public int previousBarsLabelColor;

	public int percentageColor;

	public DataHistoryView(Context context, AttributeSet attrs)
	{
		super(context, attrs, 0);

		// The four layouts share this one paint. drawLabel therefore sets its color right before
		// every draw.
		TextPaint labelPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
		labelPaint.setTypeface(Typeface.DEFAULT_BOLD);
		labelPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.data_savings_bar_label));

		labelMargin = getResources().getDimensionPixelSize(R.dimen.data_savings_history_view_label_margin);
		previousBarsLabel = createLayout(getResources().getString(R.string.data_savings_bars_previous), labelPaint);
		todayPosLabel = createLayout(getResources().getString(R.string.data_savings_bars_today), labelPaint);
		percentageTopLabel = createLayout(getResources().getString(R.string.data_savings_percentage, 50), labelPaint);
		percentageBottomLabel = createLayout(getResources().getString(R.string.data_savings_percentage, 100), labelPaint);

		// Fallback chain: the today color defaults to secondaryBarColor, and the other two lists
		// default to the today list when their attribute is absent.
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.DataHistoryView, 0, 0);
		todayPosLabelColors = ViewUtils.getColorStateListOrDefaultColor(a, 0, secondaryBarColor);
		previousBarsLabelColors = ViewUtils.getColorStateListOrDefault(a, 1, todayPosLabelColors);
		percentageColors = ViewUtils.getColorStateListOrDefault(a, 2, todayPosLabelColors);
		a.recycle();
		// Resolves the colors once against the initial drawable state. Later changes go through
		// the theme callbacks.
		updateColors();
	}

	public StaticLayout createLayout(String text, TextPaint paint)
	{
		// Rounded up so that the single line fits its layout width and never wraps.
		int width = (int) Math.ceil(Layout.getDesiredWidth(text, paint));
		return new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
	}

	public final void drawLabel(Canvas canvas, StaticLayout layout, int color, float x, float y)
	{
		canvas.save();
		canvas.translate(x, y);
		// Sets the color on the paint shared by all labels, so the color has to be set again for
		// each label.
		layout.getPaint().setColor(color);
		layout.draw(canvas);
		canvas.restore();
	}

	public final void updateColors()
	{
		// Resolves each list against the current state. Each fallback value is used when the list
		// has no entry for that state.
		int[] drawableState = getDrawableState();
		todayPosLabelColor = todayPosLabelColors.getColorForState(drawableState, secondaryBarColor);
		previousBarsLabelColor = previousBarsLabelColors.getColorForState(drawableState, todayPosLabelColor);
		percentageColor = percentageColors.getColorForState(drawableState, todayPosLabelColor);
	}

	@Override
	public void onDarkThemeChanged(boolean isActive)
	{
		// The drawable state must be refreshed before updateColors, because updateColors reads
		// getDrawableState.
		refreshDrawableState();
		updateColors();
		invalidate();
	}

	@Override
	public void onThemeRefresh()
	{
		refreshDrawableState();
		updateColors();
		invalidate();
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		int barCount = bars.size();
		// With no bars there is nothing to scale against, and bw below would divide by zero.
		if (barCount == 0) {
			return;
		}

		int h = 0;
		// Side gutter width, reserved on both sides so the percentage labels fit on either side in
		// RTL or LTR.
		int w = percentageBottomLabel.getWidth() + labelMargin;
		int h1 = percentageBottomLabel.getHeight();
		int w1 = getWidth() - w * 2;
		int h2 = getHeight() - h1;
		// Slot per bar. For example, w1 = 500 with 10 bars gives bw = 50, spacing = 10 and a drawn
		// width of 30, so bar 2 starts at w + 100 + 10.
		float bw = w1 / (float) barCount;
		// Bar height: the area below the top offset minus one label row at the bottom for the
		// today and previous labels.
		int h3 = h2 - previousBarsLabel.getHeight();
		int spacing = (int) (bw * 0.2f);

		canvas.save();
		// Shifts everything down by one label height, so the 100 label can be centered on y = 0
		// without being clipped.
		canvas.translate(0, h1);

		boolean isRtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
		for (int i = 0; i < barCount; i++) {

			int lx = (int) (i * bw);
			// In RTL the slots are filled from the end of the list, so the last bar lands in the
			// leftmost slot.
			int drawIndex = isRtl ? (barCount - i - 1) : i;
			Bar bar = bars.get(drawIndex);
			lx += w;
			lx += spacing;
			int bw2 = (int) bw - spacing * 2;

			float p = 0;
			float savingsHeight = 0;
			// Skips the ratio for empty bars, which avoids dividing by zero and leaves
			// savingsHeight at 0.
			if (bar.originalBytes > 0) {
				p = bar.growAnimator.getAnimatedFraction();
				float barHeight = h3 * p;
				float compressionAbsolute = bar.compressedBytes / (float) bar.originalBytes;
				// For example, compressed 300 of original 1000 with h3 = 200 at fraction 1 gives
				// 200 * 0.7 = 140 px of savings color. The primary color fills the remaining 60 px
				// above it.
				savingsHeight = barHeight * (1 - compressionAbsolute);
			}

			// The split point between the two colors rises from the baseline as the grow fraction
			// goes from 0 to 1.
			float by1 = h + h3 - savingsHeight;
			float by2 = h + h3;

			barPaint.setColor(bar.withAnimatedAlpha(primaryBarColor));
			canvas.drawRect(lx, h, lx + bw2, by1, barPaint);

			barPaint.setColor(bar.withAnimatedAlpha(secondaryBarColor));
			canvas.drawRect(lx, by1, lx + bw2, by2, barPaint);

			// A delayed animator reports isStarted before isRunning, so both are checked to keep
			// frames coming during the start delay.
			if (bar.growAnimator.isStarted() || bar.growAnimator.isRunning()
				|| bar.fadeAnimator.isStarted() || bar.fadeAnimator.isRunning()) {
				// draw again next frame for animation
				invalidate();
			}
		}

		int diagramStart = w;
		int diagramWidth = w1;

		// Slot index of the last list entry, which is rightmost in LTR and leftmost in RTL. The
		// label is centered under that slot and then clamped to stay inside the view.
		int todayStart = isRtl ? 0 : (barCount - 1);
		int todayPos = Math.round(todayStart * bw + bw / 2 - todayPosLabel.getWidth() / 2);
		todayPos += diagramStart;
		todayPos = AppUtils2.clampInt(todayPos, 0, getWidth() - todayPosLabel.getWidth());

		// Centered horizontally within the bar area, not the whole view width.
		int labelPrevStart = (diagramWidth - previousBarsLabel.getWidth()) / 2;
		int labelPrevPos = labelPrevStart + diagramStart;

		drawLabel(canvas, todayPosLabel, todayPosLabelColor, todayPos, h3);
		drawLabel(canvas, previousBarsLabel, previousBarsLabelColor, labelPrevPos, h3);

		// percentageEnd is the right edge of the left gutter and percentageStart is the left edge
		// of the right gutter, each adjusted by spacing and labelMargin. RTL right-aligns the
		// labels to the end edge; LTR left-aligns them at the start edge.
		int percentageEnd = w - labelMargin + spacing;
		int percentageStart = getWidth() - w - spacing + labelMargin;
		int percentagePos = isRtl ? (percentageEnd - percentageBottomLabel.getWidth()) : percentageStart;
		// Vertically centered on y = 0, the top of the bars.
		drawLabel(canvas, percentageBottomLabel, percentageColor, percentagePos, -percentageBottomLabel.getHeight() / 2);
		int percentageTopPos = isRtl ? (percentageEnd - percentageTopLabel.getWidth()) : percentageStart;
		// Vertically centered at half of h3.
		drawLabel(canvas, percentageTopLabel, percentageColor, percentageTopPos, (h3 - percentageTopLabel.getHeight()) / 2);

		canvas.restore();
	}

	/**
	 * Inner class, so it is created through a view instance. The values are fixed once the bar is
	 * built.
	 */
	public class Bar {
		public final long compressedBytes;
		public final long originalBytes;
		public final ValueAnimator growAnimator;
		public final ValueAnimator fadeAnimator;

		public Bar(long compressedBytes, long originalBytes, long growDelay, long growDuration, long fadeDelay, long fadeDuration)
		{
			this.compressedBytes = compressedBytes;
			this.originalBytes = originalBytes;

			// Started in the constructor, so every bar animates from the moment it is created,
			// offset only by its delay.
			growAnimator = ValueAnimator.ofFloat(0, 1);
			growAnimator.setInterpolator(BAR_INTERPOLATOR);
			growAnimator.setStartDelay(growDelay);
			growAnimator.setDuration(growDuration);
			growAnimator.start();

			fadeAnimator = ValueAnimator.ofFloat(0, 1);
			// Passing null makes the fade use linear timing.
			fadeAnimator.setInterpolator(null);
			fadeAnimator.setStartDelay(fadeDelay);
			fadeAnimator.setDuration(fadeDuration);
			fadeAnimator.start();
		}

		/**
		 * Scales the color's own alpha by the fade fraction. For example, alpha 255 at fraction
		 * 0.5 gives 127.
		 */
		public int withAnimatedAlpha(int color)
		{
			float alpha = Color.alpha(color);
			return Color.argb(
				(int) (fadeAnimator.getAnimatedFraction() * alpha),
				Color.red(color),
				Color.green(color),
				Color.blue(color));
		}
	}
}
