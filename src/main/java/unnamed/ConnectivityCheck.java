package unnamed;

/**
 * Checks whether the current network reaches the internet or sits behind a captive portal.
 */
public interface ConnectivityCheck {
    /** Hears when a check starts (true) and when it is over (false). */
    interface Listener {
        void onCheckingChanged(boolean checking);
    }

    void onNetworkChanged(ConnectivityMonitor.DeviceInfo info);

    void pause();

    void resume();

    void recheck();

    boolean hasPendingPortal();
}
