package unnamed;

/**
 * Watches the device's network state. getInfo() returns the latest snapshot; listeners hear of each
 * new snapshot through onConnectivityChanged. Implemented by NetworkManagerApi17 and
 * NetworkManagerImpl.
 */
public interface ConnectivityMonitor {

    /** Starts watching the network. */
    void initialize();

    /** Recomputes the snapshot and tells the listeners. */
    void refresh();

    /** The latest snapshot; never null. */
    DeviceInfo getInfo();

    void addListener(Listener listener);

    void removeListener(Listener listener);

    /** Hears of every new network snapshot. */
    interface Listener {
        void onConnectivityChanged(DeviceInfo info);
    }

    /** One immutable snapshot of the network state. */
    interface DeviceInfo {
        boolean isConnected();

        boolean isAvailable();

        boolean isMetered();

        boolean isRoaming();

        boolean isForced();

        boolean isEmpty();

        /** Connected, or a paused monitor that counts as online. */
        boolean isOnline();

        /** Connected or connecting, and usable now. */
        boolean isActive();

        ConnectionType getConnectionType();

        /** Connected, or still connecting. */
        boolean isConnectedOrConnecting();

        /** Connected or connecting over wifi. */
        boolean isWifiConnected();

        /** Connected or connecting over a mobile network. */
        boolean isMobileConnected();

        SimplifiedNetworkType getSimplifiedNetworkType();

        QualitativeNetworkSpeed getQualitativeNetworkSpeed();

        /** The name the connection is reported under, from its type and subtype. */
        String getConnectionName();

        /** The device is in idle (doze) mode, in which apps get no network. */
        boolean isDozing();
    }
}
