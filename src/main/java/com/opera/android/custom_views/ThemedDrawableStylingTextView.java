/*
 * A StylingTextView whose drawables are tinted with the theme accent colour, at construction and
 * again after each theme callback refreshes the drawable state.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.opera.android.OperaThemeManager;

public final class ThemedDrawableStylingTextView extends StylingTextView {

	public ThemedDrawableStylingTextView(Context context,
										 AttributeSet attrs) {
		super(context, attrs, 0);
		applyThemeTint();
	}

	@Override
	public void onDarkThemeChanged(boolean isPureDark) {
		this.refreshDrawableState();
		applyThemeTint();
	}

	@Override
	public void onThemeRefresh() {
		this.refreshDrawableState();
		applyThemeTint();
	}

	/**
	 * A single-colour list, so the accent colour applies in every drawable state.
	 */
	public final void applyThemeTint() {
		ColorStateList tint = ColorStateList.valueOf(OperaThemeManager.accentColor);
		tintHelper.setTintList(tint);
	}
}
