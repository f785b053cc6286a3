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
    }

    public DelegatingAdapter controller;
    public final UpdateForwarderType forwarder;

    public AdapterWrapper(UpdateForwarderType forwarder) {
        this.forwarder = forwarder;
    }

    public abstract void start();

    public abstract void stop();
}
