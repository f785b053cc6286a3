package unnamed;

import android.os.Bundle;

/**
 * Stand-in for the analytics library's event listener: told of each logged event with its origin,
 * name, parameters and time.
 */
public interface AnalyticsEventListener {
    void onEvent(String origin, String name, Bundle params, long timestampMillis);
}
