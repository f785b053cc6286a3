package unnamed;

/**
 * What a network monitor reports to: each fresh snapshot, and requests made while offline.
 */
public interface NetworkDelegate {
    void onNetworkInfo(ConnectivityMonitor.DeviceInfo info);

    void notifyOffline();
}
