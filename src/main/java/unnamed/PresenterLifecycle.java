package unnamed;

/**
 * Forwards lifecycle calls to the controller of the active child and, while another child is
 * active, also to the controller of the given presenter.
 */
public class PresenterLifecycle extends AdapterWrapper<PresenterLifecycle.PresenterLifecycleCallbacks> {

	/**
	 * onLoad sets pending and onStart clears it; onStop sets cancelled and onDestroy clears it.
	 * start() and stop() of the outer class replay calls from these flags.
	 */
	public static class PresenterLifecycleCallbacks extends AdapterWrapper.ForwarderImpl {

		public final ChildSource presenter;

		public PresenterLifecycleCallbacks(ChildSource presenter) {
			this.presenter = presenter;
		}

		@Override
		public void onStart() {
			pending = false;
			// controller.activeAdapter must be non-null; only its controller may be null.
			DelegateManager active = controller.activeAdapter.getController();

			if (active != null) {
				active.onStart();
			}

			// The presenter is forwarded to only when it is not the active child, so it is never
			// called twice.
			if (controller.activeAdapter != presenter && presenter.getController() != null) {
				presenter.getController().onStart();
			}
		}

		@Override
		public void onStop() {
			cancelled = true;
			DelegateManager active = this.controller.activeAdapter.getController();
			if (active == null) return;
			active.onStop();
		}

		@Override
		public void onDestroy() {
			cancelled = false;
			DelegateManager active = this.controller.activeAdapter.getController();
			if (active == null) return;
			active.onDestroy();
		}

		@Override
		public void observeState(ResultCallback<Boolean> receiver) {
			DelegateManager ctr = presenter.getController();
			if (ctr == null) {
				// With no controller, the receiver gets TRUE at once; a null receiver is ignored.
				if (receiver != null) receiver.onResult(Boolean.TRUE);
			} else  {
				ctr.observeState(receiver);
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
		public void refresh() {
			if (controller.activeAdapter != presenter && presenter.getController() != null) {
				presenter.getController().refresh();
			}
			// The presenter is refreshed before the superclass refresh runs.
			super.refresh();
		}

		@Override
		public void onLoad() {
			pending = true;
			DelegateManager active = this.controller.activeAdapter.getController();
			if (active != null) active.onLoad();

			if (controller.activeAdapter != presenter && presenter.getController() != null) {
				presenter.getController().onLoad();
			}
		}
	}

	public PresenterLifecycle(ChildSource presenter) {
		super(new PresenterLifecycleCallbacks(presenter));
	}

	/**
	 * Replays to the active child's controller: onLoad if a load is pending and that child is not
	 * the presenter, then onStop if stopped.
	 */
	@Override
	public void start() {
		DelegateManager active = controller.activeAdapter.getController();
		if (active == null) return;
		if (controller.activeAdapter != forwarder.presenter
				&& forwarder.pending) {
			active.onLoad();
		}

		if (forwarder.cancelled) {
			active.onStop();
		}
    }

	/**
	 * Replays onDestroy if stopped. For a child other than the presenter, it then replays onStart
	 * if a load is pending, and always refreshes.
	 */
	@Override
	public void stop() {
		DelegateManager active = controller.activeAdapter.getController();
		if (active == null) return;

		if (forwarder.cancelled) {
			active.onDestroy();
		}

		if (controller.activeAdapter != forwarder.presenter) {
			if (forwarder.pending) {
				active.onStart();
			}
			active.refresh();
		}
	}
}
