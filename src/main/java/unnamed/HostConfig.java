package unnamed;

import java.net.URL;

/**
 * The news hosts in use: the feed, article detail and account endpoints, where they came from,
 * and the language/region pair they were chosen for (null when none).
 */
public class HostConfig {

    /** Where a host config came from; {@link #value} is stored, and 0 stands for none. */
    public enum HostOrigin {
        NEWSFEED_HOSTS_SERVICE(1),
        APPLICATION_FALLBACK(2);

        public final int value;

        HostOrigin(int value) {
            this.value = value;
        }
    }

    public final URL newsFeedUrl;
    public final URL articleDetailUrl;
    public final URL accountUrl;
    public final HostOrigin origin;
    public final KeyValue languageRegion;

    public HostConfig(URL newsFeedUrl, URL articleDetailUrl, URL accountUrl, HostOrigin origin,
                      KeyValue languageRegion) {
        this.newsFeedUrl = newsFeedUrl;
        this.articleDetailUrl = articleDetailUrl;
        this.accountUrl = accountUrl;
        this.origin = origin;
        this.languageRegion = languageRegion;
    }
}
