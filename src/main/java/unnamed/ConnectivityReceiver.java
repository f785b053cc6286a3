package unnamed;

/**
 * Hears the system's connectivity broadcasts for a network monitor.
 */
public interface ConnectivityReceiver {

    /** Is asked to look at the network again after each broadcast. */
    interface Listener {
        void requestUpdate();
    }
}
