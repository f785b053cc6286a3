/*
 * Scroll event with a single pooled instance. obtain refills the pooled object unless it is still
 * in use, meaning not yet disposed; in that case it allocates a new one.
 */
package com.opera.android.browser;

import unnamed.EventBus;
import unnamed.MainThread;

public class VerticalScrollEvent implements EventBus.Disposable {
	public boolean scrollingUp;
	public int scrollDistance;
	public boolean atTop;
	public boolean atEdge;
	public boolean available = true;

	public static VerticalScrollEvent obtain(
			boolean scrollingUp, int scrollDistance, boolean atEdge, boolean atTop) {
		MainThread.init();
		VerticalScrollEvent instance = pooled;
		// A freshly allocated instance never becomes the pooled one. Disposing it only flips its
		// own flag.
		if (!instance.available) instance = new VerticalScrollEvent();
		instance.scrollingUp = scrollingUp;
		instance.scrollDistance = scrollDistance;
		instance.atEdge = atEdge;
		instance.atTop = atTop;
		instance.available = false;
		return instance;
	}

	@Override
	public void dispose() {
		// Marks the instance as reusable, so the next obtain overwrites its fields.
		available = true;
	}

	public static final VerticalScrollEvent pooled = new VerticalScrollEvent();
}
