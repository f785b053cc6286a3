package unnamed;

public final class FlagUpdateAdapter implements Callback3 {
    public final FlagController.Listener callback;

    public FlagUpdateAdapter(FlagController.Listener callback) {
        this.callback = callback;
    }

    @Override
    public final void invoke() {
        // Sets flag bit 2^25 whenever invoked; the stored listener is not called.
        FeatureFlags2.setFlag(33554432);
    }
}
