/*
 * Contract for a hint that is attached to and detached from an activity, paused, reset and
 * disposed, and that reports whether it is visible, active or able to show. The nested events
 * carry the hint to EventBus subscribers; the attached and detached events keep no reference to
 * it.
 */
package com.opera.android.hints;

import android.app.Activity;

public interface Hint {
	void dispose();

	void attach(Activity activity);

	void detach();

	void reset();

	boolean isVisible();

	boolean isActive();

	void setPaused(boolean paused);

	boolean canShow();

	HintManager.HintType getType();

	class HintCanceledEvent {
		public final Hint hint;

		public HintCanceledEvent(Hint hint) {
			this.hint = hint;
		}
	}

	class HintHiddenEvent {
		public final Hint hint;

		public HintHiddenEvent(Hint hint) {
			this.hint = hint;
		}
	}

	class HintShownEvent {
		public final Hint hint;

		public HintShownEvent(Hint hint) {
			this.hint = hint;
		}
	}

	class HintDetachedEvent {
		public HintDetachedEvent(Hint hint) {
		}
	}

	class HintAttachedEvent {
		public HintAttachedEvent(Hint hint) {
		}
	}
}
