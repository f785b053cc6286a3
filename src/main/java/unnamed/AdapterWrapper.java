package unnamed;

public abstract class AdapterWrapper<UpdateForwarderType extends AdapterWrapper.ForwarderImpl> {

    public static class ForwarderImpl implements DelegateManager {

        public boolean cancelled;
        public boolean pending;
        public DelegatingAdapter controller;

        @Override
        public void refresh() {
            // Forwards only to the active adapter's state holder, if it has one; controller must
            // be set before the first refresh.
            DelegateManager dc = controller.activeAdapter.getController();
            if (dc != null) dc.refresh();
        }

        /** The other calls are forwarded the same way. */
        public DelegateManager target() {
            return controller.activeAdapter.getController();
        }

        @Override
        public void onStart() {
            if (target() != null) target().onStart();
        }

        @Override
        public void onStop() {
            if (target() != null) target().onStop();
        }

        @Override
        public void onDestroy() {
            if (target() != null) target().onDestroy();
        }

        @Override
        public void observeState(ResultCallback<Boolean> callback) {
            if (target() != null) target().observeState(callback);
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
        public void onLoad() {
            if (target() != null) target().onLoad();
        }
    }

    public DelegatingAdapter controller;
    public final UpdateForwarderType forwarder;

    public AdapterWrapper(UpdateForwarderType forwarder) {
        this.forwarder = forwarder;
    }

    public abstract void start();

    public abstract void stop();
}
