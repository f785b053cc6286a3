package unnamed;

/**
 * Stand-in for the analytics connector's registration handle: it keeps the listener that
 * forwarded events go to.
 */
public final class AnalyticsListenerHandle {
    public final Object listener;

    public AnalyticsListenerHandle(Object listener) {
        this.listener = listener;
    }
}
