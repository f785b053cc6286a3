/*
 * Shows the active search engine's icon and, when arrowAlpha is non-zero, a dropdown arrow in the
 * bottom end corner. The icon is refreshed on attach, on theme change and on each engine change
 * reported while attached.
 */
package com.opera.android.bar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.opera.android.custom_views.StylingImageView;
import com.opera.android.search.SearchEngineManager;
import com.opera.mini.pro.R;

import unnamed.GlyphDrawableLoader;
import unnamed.SearchEngine;

public class OmniSearchButton extends StylingImageView implements SearchEngineManager.ChangeListener {
	/**
	 * Only compared against zero here; any non-zero value draws the arrow.
	 */
	public float arrowAlpha;
	public final Drawable arrowDrawable;

	public OmniSearchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.arrowDrawable = GlyphDrawableLoader.loadGlyphDrawable(this.getContext(), R.string.glyph_arrow_dropdown);
	}

	@Override
	public void onChanged() {
		SearchEngine engine = SearchEngineManager.instance.activeEngine;
		if(engine != null) {
			this.setImageDrawable(engine.getIcon(this.getContext()));
		} else {
			this.setImageDrawable((Drawable)null);
		}

	}

	@Override
	public void drawableStateChanged() {
		super.drawableStateChanged();
		// Keeps the arrow's pressed and other states matching the button.
		this.arrowDrawable.setState(this.getDrawableState());
	}

	@Override
	public void onThemeChanged() {
		this.refreshDrawableState();
		this.onChanged();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registers for engine changes and reads the current engine at once, so a change made
		// while detached is picked up.
		SearchEngineManager.instance.listeners.addObserver(this);
		this.onChanged();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		SearchEngineManager.instance.listeners.removeObserver(this);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(this.arrowAlpha != 0) {
			boolean rightToLeft;
			if(this.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
				rightToLeft = true;
			} else {
				rightToLeft = false;
			}

			canvas.save();
			// The arrow sits bottom-right, or bottom-left in right-to-left layouts; a 48 px wide
			// button with a 12 px arrow puts it at x 36.
			float translateX = rightToLeft?0:this.getWidth() - this.arrowDrawable.getIntrinsicWidth();
			float translateY = this.getHeight() - this.arrowDrawable.getIntrinsicHeight();
			canvas.translate(translateX, translateY);
			this.arrowDrawable.draw(canvas);
			canvas.restore();
		}

	}
}
