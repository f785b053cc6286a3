/*
 * Transition listener whose five callbacks all do nothing, so subclasses override only the events
 * they need.
 */
package unnamed;

import androidx.transition.Transition;

public class SimpleListener implements Transition.TransitionListener {

	@Override
	public void onTransitionStart(Transition transition) {
	}

	@Override
	public void onTransitionEnd(Transition transition) {
	}

	@Override
	public void onTransitionCancel(Transition transition) {
	}

	@Override
	public void onTransitionPause(Transition transition) {
	}

	@Override
	public void onTransitionResume(Transition transition) {
	}
}
