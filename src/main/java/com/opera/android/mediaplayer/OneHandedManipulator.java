/*
 * Row of plus, minus and optional center icon buttons that forwards taps to a Listener and repeats
 * plus or minus while one is held. Touch interception only watches the gesture to start and stop
 * the repeat; the buttons still receive the touches and fire their own normal clicks.
 */
package com.opera.android.mediaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.opera.mini.pro.R;

import unnamed.ViewUtils;

public class OneHandedManipulator extends LinearLayout {

	public View currentView;
	public Listener listener;

	/**
	 * Routes a click by view id; with no listener set, the click is dropped.
	 */
	public final OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.icon) {
				if (listener != null) {
					listener.onIconClick();
				}
			} else if (id == com.opera.mini.pro.R.id.minus) {
				if (listener != null) {
					listener.onMinusClick();
				}
			} else if (id == com.opera.mini.pro.R.id.plus) {
				if (listener != null) {
					listener.onPlusClick();
				}
			}
		}
	};
	// Repeats the click on the held button while it stays pressed.
	public final Runnable repeatRunnable = new Runnable() {
		@Override
		public void run() {
			clickListener.onClick(currentView);
			// Reposting itself keeps the repeat going every 100 ms until a callback removal stops
			// it; a hold of 800 ms fires repeats at 500, 600, 700 and 800 ms.
			postDelayed(this, 100);
		}
	};

	public OneHandedManipulator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// The icon is wired only in setListener, so it gets clicks only when a center button is
		// asked for there.
		findViewById(com.opera.mini.pro.R.id.plus).setOnClickListener(clickListener);
		findViewById(com.opera.mini.pro.R.id.minus).setOnClickListener(clickListener);
	}

	public final View findButtonAt(MotionEvent event) {
		// Only plus and minus are hit-tested, so holding the icon never repeats.
		View[] buttons = {findViewById(com.opera.mini.pro.R.id.plus), findViewById(com.opera.mini.pro.R.id.minus)};
		for (View btn : buttons) {
			if (ViewUtils.containsPoint(btn, event.getX(), event.getY())) {
				return btn;
			}
		}
		return null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				currentView = findButtonAt(event);
				if (currentView != null) {
					postDelayed(repeatRunnable, 500);
				}
				break;
			case MotionEvent.ACTION_UP:
				removeCallbacks(repeatRunnable);
				break;
			case MotionEvent.ACTION_MOVE:
				// Sliding off the held button, or onto another one, clears it, and since later
				// moves then never match, the repeat stays off for the rest of the gesture.
				if (currentView != findButtonAt(event)) {
					currentView = null;
					removeCallbacks(repeatRunnable);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				removeCallbacks(repeatRunnable);
				break;
		}
		super.onInterceptTouchEvent(event);
		// Only observes the gesture; touches always go on to the children.
		return false;
	}

	public void setListener(Listener listener, boolean haveCenterButton) {
		this.listener = listener;
		if (haveCenterButton) {
			findViewById(R.id.icon).setOnClickListener(clickListener);
		}
	}

	public void setIconResource(int resId) {
		((ImageView) findViewById(R.id.icon)).setImageResource(resId);
	}

	public interface Listener {

		void onMinusClick();

		void onIconClick();

		void onPlusClick();
	}
}
