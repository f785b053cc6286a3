package unnamed;

/**
 * No-op implementation; subclasses override only the callbacks they need.
 */
public class EmptyListener implements LifecycleListener {
    @Override
    public void onStarted(ListenerSource source) {
    }

    @Override
    public void onStopped(ListenerSource source) {
    }

    @Override
    public void onPaused(ListenerSource source) {
    }

    @Override
    public void onFailed(ListenerSource source, FailureReason reason) {
    }
}
