package unnamed;

import android.content.Context;

/**
 * Services of the measurement side handed to its delayed tasks (see DelayedRunnable).
 */
public interface AppServices2 {
    Repository getRepository();

    Analytics getAnalytics();

    Preferences getPreferences();

    Context getContext();

    Network getNetwork();
}
