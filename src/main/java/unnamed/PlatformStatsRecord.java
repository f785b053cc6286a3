package unnamed;

/** The platform stats of the session: install, upgrade and file sharing records. */
public class PlatformStatsRecord extends StatsSection {
    public StatsSection getInstall(ComponentFactory2 factory) {
        return child("install", factory);
    }

    public StatsSection getUpgrade(ComponentFactory2 factory) {
        return child("upgrade", factory);
    }

    public StatsSection getFileSharing(ComponentFactory2 factory) {
        return child("fileSharing", factory);
    }
}
