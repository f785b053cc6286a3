package unnamed;

/**
 * Listener with empty callbacks; subclasses override only what they need.
 */
public class SimpleListener implements Transition.TransitionListener {

	@Override
	public void a(Transition transition) {
	}

	@Override
	public void b(Transition transition) {
	}

	@Override
	public void d(Transition transition) {
	}

	@Override
	public void e(Transition transition) {
	}
}
