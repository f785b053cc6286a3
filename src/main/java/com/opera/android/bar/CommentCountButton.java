/*
 * Glyph button that overlays the comment count as text, drawn only while countVisible is set.
 */
package com.opera.android.bar;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.GlyphTextOverlayButton;

public class CommentCountButton extends GlyphTextOverlayButton {

	public int commentCount;
	public boolean countVisible = true;

	public CommentCountButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public String getText() {
		return String.valueOf(commentCount);
	}

	@Override
	public float getTextOffset() {
		return -0.08f;
	}

	@Override
	public boolean shouldDrawText() {
		return countVisible;
	}

	/**
	 * Redraws only when the visibility flag changes; assigning commentCount alone does not redraw.
	 */
	public void updateCount(boolean visible) {
		if (countVisible == visible) return;
		countVisible = visible;
		invalidate();
	}
}
