package unnamed;

/**
 * Forwards lifecycle calls to the controller of the active child and, while another child is
 * active, also to the controller of the given presenter.
 */
public class PresenterLifecycle extends AdapterWrapper<PresenterLifecycle.PresenterLifecycleCallbacks> {

	/**
	 * onStart sets pending and onStop clears it; activate sets cancelled and deactivate clears it.
	 * start() and stop() of the outer class replay calls from these flags.
	 */
	public static class PresenterLifecycleCallbacks extends AdapterWrapper.ForwarderImpl {

		public final ChildSource presenter;

		public PresenterLifecycleCallbacks(ChildSource presenter) {
			this.presenter = presenter;
		}

		@Override
		public void onStop() {
			pending = false;
			// controller.activeAdapter must be non-null; only its controller may be null.
			DelegateManager active = controller.activeAdapter.getController();

			if (active != null) {
				active.onStop();
			}

			// The presenter is forwarded to only when it is not the active child, so it is never
			// called twice.
			if (controller.activeAdapter != presenter && presenter.getController() != null) {
				presenter.getController().onStop();
			}
		}

		@Override
		public void activate() {
			cancelled = true;
			DelegateManager active = this.controller.activeAdapter.getController();
			if (active == null) return;
			active.activate();
		}

		@Override
		public void deactivate() {
			cancelled = false;
			DelegateManager active = this.controller.activeAdapter.getController();
			if (active == null) return;
			active.deactivate();
		}

		@Override
		public void refresh(ResultCallback<Boolean> receiver) {
			DelegateManager ctr = presenter.getController();
			if (ctr == null) {
				// With no controller, the receiver gets TRUE at once; a null receiver is ignored.
				if (receiver != null) receiver.onResult(Boolean.TRUE);
			} else  {
				ctr.refresh(receiver);
			}
		}

		@Override
		public void onPause() {
			DelegateManager active = controller.activeAdapter.getController();
			if (active != null) {
				active.onPause();
			}

			if (controller.activeAdapter != presenter && presenter.getController() != null) {
				presenter.getController().onPause();
			}
		}

		@Override
		public void onResume() {
			DelegateManager active = controller.activeAdapter.getController();
			if (active != null) {
				active.onResume();
			}

			if (controller.activeAdapter != presenter && presenter.getController() != null) {
				presenter.getController().onResume();
			}
		}

		@Override
		public void destroy() {
			if (controller.activeAdapter != presenter && presenter.getController() != null) {
				presenter.getController().destroy();
			}
			// The presenter is destroyed before the superclass destroy runs.
			super.destroy();
		}

		@Override
		public void onStart() {
			pending = true;
			DelegateManager active = this.controller.activeAdapter.getController();
			if (active != null) active.onStart();

			if (controller.activeAdapter != presenter && presenter.getController() != null) {
				presenter.getController().onStart();
			}
		}
	}

	public PresenterLifecycle(ChildSource presenter) {
		super(new PresenterLifecycleCallbacks(presenter));
	}

	/**
	 * Replays to the active child's controller: onStart if a load is pending and that child is not
	 * the presenter, then activate if stopped.
	 */
	@Override
	public void start() {
		DelegateManager active = controller.activeAdapter.getController();
		if (active == null) return;
		if (controller.activeAdapter != forwarder.presenter
				&& forwarder.pending) {
			active.onStart();
		}

		if (forwarder.cancelled) {
			active.activate();
		}
    }

	/**
	 * Replays deactivate if stopped. For a child other than the presenter, it then replays onStop
	 * if a load is pending, and always destroys.
	 */
	@Override
	public void stop() {
		DelegateManager active = controller.activeAdapter.getController();
		if (active == null) return;

		if (forwarder.cancelled) {
			active.deactivate();
		}

		if (controller.activeAdapter != forwarder.presenter) {
			if (forwarder.pending) {
				active.onStop();
			}
			active.destroy();
		}
	}
}
