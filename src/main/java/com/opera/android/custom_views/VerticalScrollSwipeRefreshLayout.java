/*
 * A SwipeRefreshLayout that stops intercepting touches once a drag turns out more horizontal than
 * vertical, so horizontally scrolling children keep the gesture.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class VerticalScrollSwipeRefreshLayout extends SwipeRefreshLayout {
	public float touchDownX;
	public float touchDownY;
	public boolean isDragIntercepted;

	public VerticalScrollSwipeRefreshLayout(Context context,
											AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				this.touchDownX = event.getX();
				this.touchDownY = event.getY();
				this.isDragIntercepted = false;
				break;
			// For example, dx 30 and dy 10 return false, and isDragIntercepted keeps returning
			// false until the next ACTION_DOWN resets it. Mostly vertical moves fall through the
			// empty cases to the superclass.
			case MotionEvent.ACTION_MOVE:
				float dx = Math.abs(event.getX() - this.touchDownX);
				float dy = Math.abs(event.getY() - this.touchDownY);

				if (isDragIntercepted || dx > dy) {
					this.isDragIntercepted = true;
					return false;
				}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
		}

		return super.onInterceptTouchEvent(event);
	}
}
