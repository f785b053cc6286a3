/*
 * Dispatches a fling event when |velocityY| is at least 1; negative velocity sets up to true.
 */
package com.opera.android.browser;

import unnamed.EventBus;

public class VerticalFlingEvent {

	public final boolean up;

	public VerticalFlingEvent(boolean up) {
		this.up = up;
	}

	public static void postFling(float velocityY) {
		if (Math.abs(velocityY) >= 1) EventBus.dispatchEvent(new VerticalFlingEvent(velocityY < 0));
	}
}
