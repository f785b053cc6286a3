/*
 * Text view for hint popups that, after each layout, narrows itself to its widest line and removes
 * that line's trailing space from the right padding. Texts of more than six lines raise the
 * listener hint's priority to 2. The listener is cast to HintView, so it must be one, and it is
 * asked to relayout on the main thread after the width changes.
 */
package com.opera.android.hints.view;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;

import com.opera.android.custom_views.StylingTextView;

import unnamed.BaseHint;
import unnamed.HintView;
import unnamed.MainThread;

public class PopupTextView extends StylingTextView {

	public PopupListener listener;

	/**
	 * Right padding before any trimming, kept so it can be restored when trimming is no longer
	 * needed.
	 */
	public int basePaddingRight;
	/**
	 * Whether the right padding is currently reduced by the trailing-space width.
	 */
	public boolean wrapped;

	public PopupTextView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		if (getLineCount() > 6) {
			if (listener != null) {
				// Long texts switch the hint to priority 2
				BaseHint hint = (HintView) listener;
				if (2 != hint.priority && hint.updatePriority(2)) {
					hint.priority = 2;
				}
			}
		}

		if (getLineCount() > 1) {
			Layout layout = getLayout();
			int lineCount = getLineCount();

			int longestLine = 0;
			// The longest line is chosen by pixel width, not character count.
			int spanStart = layout.getLineEnd(0);
			float maxLen = layout.getLineWidth(0);

			for (int i = 1; i < lineCount; ++i) {
				int end = layout.getLineEnd(i);
				float len = layout.getLineWidth(i);

				if (len > maxLen) {
					maxLen = len;
					longestLine = i;
				}

				spanStart = end;
			}

			// Example: a widest line of 180.3 px rounds up to 181, and with 12 px of padding on
			// each side the result is 205. In a 300 px wide view, the max width becomes 205.
			int maxBubbleWidth = (int) Math.ceil(getLayout().getLineWidth(longestLine));
			int paddingLeft = getPaddingLeft();
			int paddingRight = getPaddingRight();

			maxBubbleWidth += paddingLeft + paddingRight;

			if (maxBubbleWidth < getWidth()) {
				setMaxWidth(maxBubbleWidth);

				// getLineWidth includes trailing whitespace and getLineMax excludes it, so this is
				// the width of the trailing space on the widest line.
				int lineEndOffset = (int) (Math.ceil(getLayout().getLineWidth(longestLine)) - Math.ceil(getLayout().getLineMax(longestLine)));

				// The base is captured only while not wrapped, so a reduced padding is never saved
				// as the base.
				if (!wrapped) {
					basePaddingRight = getPaddingRight();
				}
				boolean shouldWrap = lineEndOffset > 0;
				// Padding changes only when the state flips, so repeated layouts do not subtract
				// the offset twice.
				if (wrapped != shouldWrap) {
					wrapped = shouldWrap;
					int newPaddingRight = wrapped ? basePaddingRight - lineEndOffset : basePaddingRight;
					setPadding(getPaddingLeft(), getPaddingTop(), newPaddingRight, getPaddingBottom());
				}

				if (listener != null) {
					HintView view = (HintView) listener;
					// The relayout is posted rather than called, so it runs after this layout pass
					// has finished.
					MainThread.post(() -> view.relayout());
				}
			}
		}
	}

	public interface PopupListener {
		void onShow();

		void onHide();
	}
}
