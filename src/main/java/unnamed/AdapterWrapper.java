/*
 * Base for wrappers that start and stop adapter work and own a forwarder. The forwarder relays
 * lifecycle calls (start, stop, pause, resume, activate, deactivate, refresh, destroy) to the
 * DelegateManager returned by the controller's current active adapter. The target is looked up
 * again on every call, so switching the active adapter redirects later calls without any rewiring.
 * A call is dropped when the active adapter has no controller.
 */
package unnamed;

public abstract class AdapterWrapper<UpdateForwarderType extends AdapterWrapper.ForwarderImpl> {

    public static class ForwarderImpl implements DelegateManager {

        public boolean cancelled;
        public boolean pending;
        public DelegatingAdapter controller;

        @Override
        public void destroy() {
            // Forwards only to the active adapter's state holder, if it has one; controller must
            // be set before the first destroy.
            DelegateManager dc = controller.activeAdapter.getController();
            if (dc != null) dc.destroy();
        }

        /** The other calls are forwarded the same way. */
        public DelegateManager target() {
            // Read fresh on each call; controller and its activeAdapter must both be non-null
            // here, or this throws.
            return controller.activeAdapter.getController();
        }

        @Override
        public void onStop() {
            // target() is evaluated twice, so the active adapter must return the same controller
            // both times for the null check to cover the call.
            if (target() != null) target().onStop();
        }

        @Override
        public void activate() {
            if (target() != null) target().activate();
        }

        @Override
        public void deactivate() {
            if (target() != null) target().deactivate();
        }

        @Override
        public void refresh(ResultCallback<Boolean> callback) {
            if (target() != null) target().refresh(callback);
        }

        @Override
        public void onPause() {
            if (target() != null) target().onPause();
        }

        @Override
        public void onResume() {
            if (target() != null) target().onResume();
        }

        @Override
        public void onStart() {
            if (target() != null) target().onStart();
        }
    }

    /**
     * Not set by the constructor; it has to be assigned before the forwarder is used.
     */
    public DelegatingAdapter controller;
    public final UpdateForwarderType forwarder;

    public AdapterWrapper(UpdateForwarderType forwarder) {
        this.forwarder = forwarder;
    }

    public abstract void start();

    public abstract void stop();
}
