package unnamed;

import android.content.Intent;

/**
 * Handles an intent and yields an asynchronous Integer result.
 */
public interface IntentResultProvider {
    ResultTask<Integer> handleIntent(Intent intent);
}
