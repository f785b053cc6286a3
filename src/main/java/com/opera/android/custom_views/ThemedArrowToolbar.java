/*
 * A toolbar whose navigation icon is a back-arrow glyph tinted for the current theme. It is tinted
 * only from the theme callbacks, not in the constructor.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

import com.opera.android.OperaThemeManager;
import com.opera.mini.pro.R;

import unnamed.GlyphDrawableLoader;

public final class ThemedArrowToolbar extends Toolbar implements OperaThemeManager.ThemeListener {

	public ThemedArrowToolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Loads a new glyph drawable on every call and replaces its colours with the theme-dependent
	 * grey or white through SRC_ATOP. The two-argument getColor is used from API 23, the older one
	 * before that.
	 */
	public final void applyBackArrowTint() {
		Drawable backArrow = GlyphDrawableLoader.loadGlyphDrawable(getContext(), R.string.glyph_actionbar_back);
		int color = R.color.black_54;
		if (OperaThemeManager.isDarkTheme()) {
			color = R.color.white_70;
		}

		Resources resources = getResources();
		backArrow.setColorFilter(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? resources.getColor(color, null) : resources.getColor(color),
				PorterDuff.Mode.SRC_ATOP);
		setNavigationIcon(backArrow);
	}

	@Override
	public void onDarkThemeChanged(boolean isPureDark) {
		applyBackArrowTint();
	}

	@Override
	public void onThemeRefresh() {
		applyBackArrowTint();
	}
}
