package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * Stands in for Firebase Remote Config's fetch handler: the default minimum time between fetches.
 */
public class ConfigFetchHandler {
    public static final long DEFAULT_MINIMUM_FETCH_INTERVAL_SECONDS = TimeUnit.HOURS.toSeconds(12);
}
