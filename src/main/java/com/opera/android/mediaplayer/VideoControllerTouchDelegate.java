/*
 * Turns a vertical drag anywhere over this layout into seek bar progress, and a tap into
 * performClick. seekBar must be assigned before the first touch, since onDown reads its progress.
 */
package com.opera.android.mediaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.SeekBar;

public class VideoControllerTouchDelegate extends FrameLayout {

	public final GestureDetector gestureDetector = new GestureDetector(getContext(),
			new GestureDetector.SimpleOnGestureListener() {
				@Override
				public boolean onDown(MotionEvent e) {
					startProgress = seekBar.getProgress();
					return super.onDown(e);
				}

				@Override
				public boolean onSingleTapUp(MotionEvent e) {
					return performClick();
				}

				@Override
				public boolean onScroll(
						MotionEvent e1,
						MotionEvent e2,
						float distanceX,
						float distanceY) {
					float dx = e2.getRawX() - e1.getRawX();
					float dy = e2.getRawY() - e1.getRawY();
					// A drag begins only when the vertical move from the down point is over three
					// times the horizontal one, e.g. dy 30 against dx 9, and lasts until up or
					// cancel.
					if (!dragging && Math.abs(dy) > Math.abs(dx) * 3) {
						dragging = true;
						if (listener != null) {
							listener.onDragStart();
						}
					}
					if (dragging) {

						// With max 100, height 200 and dy -50 (upward), progress becomes
						// startProgress + 25; SeekBar clamps it to its range.
						int progress =
								startProgress - (int) (seekBar.getMax() * dy / seekBar.getHeight());
						seekBar.setProgress(progress);
						return true;
					}
					return false;
				}
			});
	public SeekBar seekBar;
	public DragListener listener;
	public boolean dragging;
	public int startProgress;

	public VideoControllerTouchDelegate(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!isEnabled()) {
			return false;
		}

		gestureDetector.onTouchEvent(ev);

		switch (ev.getAction()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				break;
		}

		// Claiming every event while enabled keeps the whole gesture coming here.
		return true;
	}

	public interface DragListener {

		void onDragStart();
	}
}
