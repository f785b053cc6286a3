package unnamed;

import java.util.Set;

/**
 * The hosts named in the recommended settings' domain set; their subdomains are trusted too.
 */
public class TrustedHosts {
    public boolean isTrusted(String host) {
        Set<String> domains = ((SettingsState.ConfigImpl) SettingsState.getInstance().get()).domains;
        if (domains == null) {
            return false;
        }
        for (String domain : domains) {
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }
}
