/*
 * A radio button whose indicator is an accent-coloured circle drawn by an inner Drawable. The
 * constructor reads a ring colour list and a check-mark colour list from XML; only when both are
 * present does it install the drawable as the check and start drawables. Otherwise it keeps the
 * superclass behaviour. Each drawable-state change of the button is passed to the drawable, whose
 * onStateChange recolours both paints and the check mark, while draw reads the outer button's
 * checked field to choose between a filled disc and an outlined ring with an inner disc and check
 * mark.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.opera.android.OperaThemeManager;
import com.opera.mini.pro.R;

import androidx.core.content.res.ResourcesCompat;
import unnamed.StyleableAttrs;

public final class ThemeAccentSelectionRadioButton extends RadioButton {
	public AccentRingDrawable accentDrawable;

	public ThemeAccentSelectionRadioButton(Context context,
										   AttributeSet attrs) {
		super(context, attrs, 0);

		TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.ThemeAccentSelectionRadioButton);
		ColorStateList radioButtonColor = typedArray.getColorStateList(0);
		ColorStateList checkMarkColor = typedArray.getColorStateList(1);
		typedArray.recycle();

		// If either colour list is missing, accentDrawable stays null and drawableStateChanged
		// skips it.
		if (radioButtonColor == null || checkMarkColor == null) {
			return;
		}

		accentDrawable = new AccentRingDrawable(context, radioButtonColor, checkMarkColor);
		checkDrawable = accentDrawable;
		setStartEndDrawables(accentDrawable, null, true);
		// Pushes the current state once so the paints get their colours before the first draw.
		drawableStateChanged();
	}

	@Override
	public void drawableStateChanged() {
		super.drawableStateChanged();

		Drawable drawable = accentDrawable;
		if (drawable != null) {
			// setState reaches onStateChange only when the state array differs; invalidateSelf
			// asks the host to redraw.
			drawable.setState(getDrawableState());
			drawable.invalidateSelf();
		}
	}

	public final class AccentRingDrawable extends Drawable {
		public final RectF bounds;
		public final ColorStateList checkedColors;
		public final ColorStateList checkMarkColors;
		public final Paint fillPaint;
		public final Paint strokePaint;
		public final Drawable checkMark;
		public final int size;
		public final float strokeWidth;
		public final int inset;

		public AccentRingDrawable(Context context,
								  ColorStateList radioButtonColor,
								  ColorStateList checkMarkColor) {
			super();
			this.checkedColors = radioButtonColor;
			this.checkMarkColors = checkMarkColor;
			this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			this.bounds = new RectF();
			this.strokeWidth = context.getResources().getDimension(R.dimen.theme_accent_selector_stroke_width);
			this.size = context.getResources().getDimensionPixelSize(R.dimen.theme_accent_selector_size);
			// Half the stroke width, trimmed from each side so the stroked outline stays inside
			// the bounds. getIntrinsicWidth and getIntrinsicHeight add it back on both sides.
			this.inset = (int)(this.strokeWidth / 2.0F);
			this.checkMark = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_check_15dp, null);
			this.fillPaint.setStyle(Paint.Style.FILL);
			this.strokePaint.setStyle(Paint.Style.STROKE);
			this.strokePaint.setStrokeWidth(this.strokeWidth);
		}

		/**
		 * Fills a disc whose diameter is the rectangle's width, placed at its top-left.
		 */
		public final void drawRing(Canvas canvas, RectF withBounds) {
			float radius = withBounds.width() / 2.0F;
			canvas.drawCircle(withBounds.left + radius, withBounds.top + radius, radius, this.fillPaint);
		}

		@Override
		public void draw(Canvas canvas) {
			this.bounds.set(this.getBounds());
			bounds.inset(inset, inset);
			// Checked: stroked outline, then a filled disc inset by three stroke widths. For
			// example, 40 px bounds with a 2 px stroke give an outline of radius 19 and, after a 6
			// px inset on each side, a disc of radius 13.
			if (ThemeAccentSelectionRadioButton.this.checked) {
				float radius = this.bounds.width() / 2.0F;
				canvas.drawCircle(this.bounds.left + radius, this.bounds.top + radius, radius, this.strokePaint);
				this.bounds.inset(this.strokeWidth * 3, this.strokeWidth * 3);
				this.drawRing(canvas, this.bounds);
				// Resets to the full bounds so the check mark is centred on half the full width
				// and height. Integer division halves the mark's size, so a 15 px mark spans 7 on
				// either side.
				this.bounds.set(this.getBounds());
				if (checkMark != null) {
					Rect padding = new Rect();
					padding.left = (int) (bounds.width() / 2.0F - checkMark.getIntrinsicWidth() / 2);
					padding.right = (int) (bounds.width() / 2.0F + checkMark.getIntrinsicWidth() / 2);
					padding.top = (int) (bounds.height() / 2.0F - checkMark.getIntrinsicHeight() / 2);
					padding.bottom = (int) (bounds.height() / 2.0F + checkMark.getIntrinsicHeight() / 2);
					checkMark.setBounds(padding);
					checkMark.draw(canvas);
				}
			} else {
				drawRing(canvas, bounds);
			}
		}

		@Override
		public int getOpacity() {
			return PixelFormat.TRANSLUCENT;
		}

		@Override
		public int getIntrinsicHeight() {
			return this.size + this.inset * 2;
		}

		@Override
		public int getIntrinsicWidth() {
			return this.size + this.inset * 2;
		}

		@Override
		public boolean onStateChange(int[] state) {
			// In the layout editor the colours are left untouched.
			if (ThemeAccentSelectionRadioButton.this.isInEditMode())
				return super.onStateChange(state);
			// Unmatched states fall back to the theme accent colour for the ring, and to -1 (all
			// bits set, opaque white) for the check mark; MULTIPLY tints the check mark by that
			// colour.
			int color = this.checkedColors.getColorForState(state, OperaThemeManager.accentColor);
			int checkedColor = this.checkMarkColors.getColorForState(state, -1);
			this.strokePaint.setColor(color);
			this.fillPaint.setColor(color);
			if (checkMark != null) {
				checkMark.setColorFilter(new PorterDuffColorFilter(checkedColor, PorterDuff.Mode.MULTIPLY));
			}

			return true;
		}

		@Override
		public void setAlpha(int alpha) {
		}

		@Override
		public void setColorFilter(ColorFilter filter) {
		}
	}
}
