package unnamed;

import android.content.Intent;

/**
 * Handles an intent and yields an asynchronous Integer result.
 */
public interface IntentResultProvider {
    Task<Integer> handleIntent(Intent intent);
}
