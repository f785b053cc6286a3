package unnamed;

import android.os.Bundle;

/**
 * Logs analytics events under the origin that reports them (a short tag such as "clx").
 */
public interface EventLogger {
    void logEvent(String origin, String name, Bundle params);
}
