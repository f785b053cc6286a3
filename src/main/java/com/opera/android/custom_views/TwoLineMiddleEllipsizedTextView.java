/*
 * A layout that shows a title either in one view allowed to wrap or split across two separate line
 * views. On each measure with a new width it returns to the wrapping view. After measuring, if
 * that view needs more than two lines, it switches to the separate pair. The three child views are
 * found by id in onFinishInflate, so they must exist in the inflated layout before the first
 * measure.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;

import com.opera.mini.pro.R;

public class TwoLineMiddleEllipsizedTextView extends LayoutDirectionRelativeLayout {

	public int lastMeasuredWidth;

	public TwoLineMiddleEllipsizedTextView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public StylingTextView twoLinesView;
	public StylingTextView firstLineView;
	public StylingTextView secondLineView;

	/**
	 * INVISIBLE rather than GONE, so the hidden views still take up layout space and the switch
	 * does not change the measured size.
	 */
	public final void switchLineMode(boolean toTwoLines) {
		twoLinesView.setVisibility(toTwoLines ? VISIBLE : INVISIBLE);
		int subtitleVisibility = toTwoLines ? INVISIBLE : VISIBLE;
		firstLineView.setVisibility(subtitleVisibility);
		secondLineView.setVisibility(subtitleVisibility);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		twoLinesView = findViewById(R.id.two_lines);
		firstLineView = findViewById(R.id.first_line);
		secondLineView = findViewById(R.id.second_line);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
		// Only a width change resets to two-line mode, so a switch to the separate lines stays in
		// place across measures at the same width.
		if (measuredWidth != lastMeasuredWidth) {
			this.switchLineMode(true);
		}

		this.lastMeasuredWidth = measuredWidth;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if (twoLinesView.getVisibility() == VISIBLE  &&  twoLinesView.getLayout().getLineCount() > 2) {
			this.switchLineMode(false);
		}
	}
}
