/*
 * Draws the omni bar's context button: an image view that also paints a separate icon and a text
 * label centered over itself. While a transition runs, it paints an overlay that crossfades
 * between contents instead. Each transition reads the fraction of a 0 to 1 ValueAnimator: the
 * first half fades the old content out and the second half fades the new one in. Halfway through,
 * the transition hands its content width to the toolbar's CollapseAnimator so the button width
 * changes, and its end callback clears overlay so normal drawing resumes.
 */
package com.opera.android.bar;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.opera.android.OperaThemeManager;
import com.opera.android.custom_views.StylingImageView;
import com.opera.mini.pro.R;

import java.util.Locale;

import unnamed.CollapseAnimator;

public class OmnibarContextButton extends StylingImageView implements OperaThemeManager.ThemeChangeListener {
	public final int animationDuration = this.getResources().getInteger(R.integer.action_bar_multi_button_animation_duration);
	public Layout label;
	public Layout searchLabel;
	public Layout goLabel;
	/**
	 * Narrowest width any transition reports; text contents can ask for more.
	 */
	public final int rightButtonWidth = this.getResources().getDimensionPixelSize(R.dimen.omnibar_right_button_width);
	/**
	 * Space kept on each side of a text label when a width is computed.
	 */
	public final int endPadding = this.getResources().getDimensionPixelSize(R.dimen.omnibar_end_padding);
	/**
	 * When set, onDraw draws only this overlay instead of the icon and label.
	 */
	public Overlay overlay;
	public ButtonMode mode;
	public Drawable icon;
	/**
	 * Animates the button width; transitions update its target width halfway through.
	 */
	public CollapseAnimator toolbarState;
	public OmnibarContextButton(Context context, AttributeSet attributes) {
		super(context, attributes, 0);
		TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		textPaint.setColor(OperaThemeManager.textColorStrong);
		textPaint.setTextSize((float)this.getResources().getDimensionPixelSize(R.dimen.omnibar_button_text_size));
		// Labels are upper-cased in the default locale and laid out 2000 px wide and centered, so
		// each stays on one line. onDraw translates by (width - 2000) / 2, which brings the
		// centered text to the button's middle; a 100 px button translates by -950.
		this.searchLabel = new StaticLayout(this.getResources().getString(R.string.search).toUpperCase(Locale.getDefault()), textPaint, 2000, Layout.Alignment.ALIGN_CENTER, 1f, 0f, true);
		this.goLabel = new StaticLayout(this.getResources().getString(R.string.omnibar_go).toUpperCase(Locale.getDefault()), textPaint, 2000, Layout.Alignment.ALIGN_CENTER, 1f, 0f, true);
	}

	public static boolean isSearchOrGo(ButtonMode buttonMode) {
		return buttonMode == ButtonMode.Search || buttonMode == ButtonMode.Go;
	}

	public final void setIcon(Drawable icon) {
		this.icon = icon;
		// A stateful icon starts with the button's current drawable state.
		if(icon != null && icon.isStateful()) {
			this.icon.setState(this.getDrawableState());
		}
    }

	@Override
	public void draw(Canvas canvas) {
		if(this.icon != null) {
			// The view's tint is applied to the separate icon on every draw, so tint changes reach
			// it too.
			this.imageTintHelper.applyTint(this.icon);
		}

		super.draw(canvas);
	}

	@Override
	public void drawableStateChanged() {
		super.drawableStateChanged();
		// Redraws only when the icon reports that its appearance changed for the new state.
		if(this.icon != null && this.icon.isStateful() && this.icon.setState(this.getDrawableState())) {
			this.invalidate();
		}

	}

	@Override
	public void onThemeChanged() {
		this.refreshDrawableState();
		this.searchLabel.getPaint().setColor(OperaThemeManager.textColorStrong);
	}

	@Override
	public void invalidateDrawable(Drawable drawable) {
		super.invalidateDrawable(drawable);
		// Because verifyDrawable counts the icon as owned, the icon's invalidation requests redraw
		// this button.
		if(this.verifyDrawable(drawable)) {
			this.invalidate();
		}

	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(this.overlay != null) {
			this.overlay.drawOverlay(canvas);
		} else {
			if(this.icon != null) {
				int iconSave = canvas.save();
				// Centers the icon: a 24 px icon in a 48 by 40 button is drawn at 12, 8.
				canvas.translate(((float)this.getWidth() - (float)this.icon.getIntrinsicWidth()) / 2f, ((float)this.getHeight() - (float)this.icon.getIntrinsicHeight()) / 2f);
				this.icon.draw(canvas);
				canvas.restoreToCount(iconSave);
			}

			if(this.label != null) {
				int labelSave = canvas.save();
				canvas.translate(((float)this.getWidth() - (float)this.label.getWidth()) / 2f, ((float)this.getHeight() - (float)this.label.getHeight()) / 2f);
				this.label.draw(canvas);
				canvas.restoreToCount(labelSave);
			}
		}

	}

	@Override
	public boolean verifyDrawable(Drawable drawable) {
		return super.verifyDrawable(drawable) || drawable == this.icon;
	}

	/**
	 * Crossfades from one text layout to another; the target width follows the second.
	 */
	public class CrossfadeText extends TransitionAnimator {
		public final Layout first;
		public final Layout second;

		public CrossfadeText(Layout first, Layout second) {
			super();
			this.first = first;
			this.second = second;
		}

		@Override
		public void drawOverlay(Canvas canvas) {
			// At progress 0.25 first is 127 and second 0; at 0.75 first is 0 and second 127, so
			// the two texts never show together.
			int firstAlpha = (int)(255f * (1f - 2f * Math.min(0.5f, this.progress())));
			int secondAlpha = (int)(255f * (2f * Math.max(0f, this.progress() - 0.5f)));
			if(firstAlpha > 0) {
				this.drawLayout(canvas, this.first, firstAlpha);
			}

			if(secondAlpha > 0) {
				this.drawLayout(canvas, this.second, secondAlpha);
			}

		}

		@Override
		public int contentWidth() {
			// Fits the new text's first line plus end padding on both sides, but is never below
			// rightButtonWidth: a 60 px line with 12 px padding gives 84, raised to
			// rightButtonWidth if that is larger.
			return (int)Math.max(Math.ceil((double)((this.second.getLineWidth(0) + 2f * (float)endPadding))), rightButtonWidth);
		}

		public final void drawLayout(Canvas canvas, Layout layout, int alpha) {
			int count = canvas.save();
			canvas.translate(((float)getWidth() - (float)layout.getWidth()) / 2f, ((float)getHeight() - (float)this.first.getHeight()) / 2f);
			layout.getPaint().setAlpha(alpha);
			layout.draw(canvas);
			canvas.restoreToCount(count);
		}
	}

	public enum ButtonMode {
		Gone,
		Qr,
		Clear,
		Reload,
		Stop,
		Go,
		Search,
		Private,
		PageMenu,
		VoiceSearch;

		private ButtonMode() {
		}
	}

	/**
	 * Fades text out over the first half and the drawable in over the second; the target width is
	 * the icon button width.
	 */
	public class TextToIconTransition extends ContentTransition {
		public TextToIconTransition(Layout layout, Drawable drawable) {
			super(drawable, layout);
		}


		@Override
		public int contentWidth() {
			return OmnibarContextButton.this.rightButtonWidth;
		}

		@Override
		public int drawableAlpha() {
			return (int)(255f * (2f * Math.max(0f, this.progress() - 0.5f)));
		}

		@Override
		public int layoutAlpha() {
			return (int)(255f * (1f - 2f * Math.min(0.5f, this.progress())));
		}
	}

	/**
	 * The drawable fades out first, then the text fades in; the target width fits the text.
	 */
	public class IconToTextTransition extends ContentTransition {
		public IconToTextTransition(Drawable drawable, Layout layout) {
			super(drawable, layout);
		}

		@Override
		public int contentWidth() {
			return (int)Math.max(Math.ceil((double)((this.layout.getLineWidth(0) + 2f * (float)endPadding))), rightButtonWidth);
		}

		@Override
		public int drawableAlpha() {
			return (int)(255f * (1f - 2f * Math.min(0.5f, this.progress())));
		}

		@Override
		public int layoutAlpha() {
			return (int)(255f * (2f * Math.max(0f, this.progress() - 0.5f)));
		}
	}

	public interface Overlay {
		void drawOverlay(Canvas arg1);
	}

	public abstract class ContentTransition extends TransitionAnimator {

		public final Drawable drawable;

		public final Layout layout;

	    ContentTransition(Drawable drawable, Layout layout) {
			// mutate gives this transition its own drawable state, so the setAlpha calls do not
			// change other users of the same drawable.
			this.drawable = drawable.mutate();
			this.layout = layout;
	    }

	    @Override
	    public void drawOverlay(Canvas canvas) {
			int drawableAlpha = this.drawableAlpha();
			int layoutAlpha = this.layoutAlpha();
			if(drawableAlpha > 0) {
				int count = canvas.save();
				canvas.translate(((float)getWidth() - (float)this.drawable.getIntrinsicWidth()) / 2f, ((float)OmnibarContextButton.this.getHeight() - (float)this.drawable.getIntrinsicHeight()) / 2f);
				this.drawable.setAlpha(drawableAlpha);
				this.drawable.draw(canvas);
				canvas.restoreToCount(count);
			}

			if(layoutAlpha > 0) {
				int count = canvas.save();
				canvas.translate(((float)getWidth() - (float)this.layout.getWidth()) / 2f, ((float)getHeight() - (float)this.layout.getHeight()) / 2f);
				this.layout.getPaint().setAlpha(layoutAlpha);
				this.layout.draw(canvas);
				canvas.restoreToCount(count);
			}

		}

	    public abstract int drawableAlpha();

		public abstract int layoutAlpha();

	}

	/**
	 * Base for overlays driven by a 0 to 1 fraction; started records that the width change has
	 * been sent.
	 */
	public abstract class TransitionAnimator implements Overlay, Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
		public final ValueAnimator animator;
		public boolean started;

		TransitionAnimator() {
			ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0f, 1f);
			this.animator = alphaAnimator;
		}

		public abstract int contentWidth();

		public final float progress() {
		    return animator.getAnimatedFraction();
		}

		@Override
		public void onAnimationCancel(Animator arg1) {
		}

		@Override
		public void onAnimationEnd(Animator animator) {
			// Clearing overlay makes onDraw fall back to the icon and label.
			OmnibarContextButton.this.overlay = null;
		}

		@Override
		public void onAnimationRepeat(Animator arg1) {
		}

		@Override
		public void onAnimationStart(Animator arg1) {
		}

		@Override
		public void onAnimationUpdate(ValueAnimator valueAnimator) {
			// Halfway through, the button width switches to the new content.
			if(!this.started && valueAnimator.getAnimatedFraction() >= 0.5f) {
				CollapseAnimator collapseAnimator = OmnibarContextButton.this.toolbarState;
				if(collapseAnimator != null) {
					// started is set only once a CollapseAnimator exists, so later frames retry
					// until one does.
					this.started = true;
					int expandedValue = this.contentWidth();
					if(collapseAnimator.expandedValue != expandedValue) {
						// The width animation restarts from its current value, and only while the
						// animator is in its expanded state.
						collapseAnimator.startValue = collapseAnimator.getCurrentValue();
						collapseAnimator.expandedValue = expandedValue;
						if(collapseAnimator.expanded) {
							collapseAnimator.startAnimation();
						}
					}
				}
			}


			OmnibarContextButton.this.invalidate();
		}
	}
}
