package unnamed;

import android.os.Bundle;

/**
 * Stand-in for the analytics connector's listener: receives messages of a numbered kind with
 * their data.
 */
public interface AnalyticsMessageListener {
    void onMessageTriggered(int kind, Bundle extras);
}
