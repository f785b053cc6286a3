package unnamed;

/**
 * The https hosts whose links MiscUtils.resolveDeeplink handles as the app's own deeplinks.
 */
public final class DeeplinkHosts {
    public static final String[] ACCEPTED_HOSTS = {};

    private DeeplinkHosts() {
    }

    /** True when host is one of hosts or a subdomain of one of them. */
    public static boolean isAccepted(String host, String[] hosts) {
        if (host == null) {
            return false;
        }
        for (String accepted : hosts) {
            if (host.equals(accepted) || host.endsWith("." + accepted)) {
                return true;
            }
        }
        return false;
    }
}
