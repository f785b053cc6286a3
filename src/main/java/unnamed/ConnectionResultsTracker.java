/*
 * Collects one ConnectionResult per API key and completes a Task once every key has reported. The
 * constructor seeds results with a null entry per key, and each onResult call counts one down. At
 * zero, the task fails with an exception carrying all results if any result was unsuccessful;
 * otherwise it succeeds with the message map.
 */
package unnamed;

import androidx.collection.ArrayMap;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.common.ConnectionResult;

import java.util.Map;

public final class ConnectionResultsTracker {
    public final ArrayMap<ApiKey<?>, String> errorMessages;

    public final TaskCompletionSource<Map<ApiKey<?>, String>> resultsSubject;
    public boolean hasError = false;

    public final ArrayMap<ApiKey<?>, ConnectionResult> results;

    /* Number of results still pending */
    public int remaining;

    public ConnectionResultsTracker(Iterable<? extends ApiClientProvider<?>> apis) {
        errorMessages = new ArrayMap<>();
        resultsSubject = new TaskCompletionSource<>();
        results = new ArrayMap<>();

        for (ApiClientProvider<?> client : apis) {
            results.put(client.getApiKey(), null);
        }
        // Duplicate keys from apis collapse into one map entry, so each is counted once.
        remaining = results.keySet().size();
    }

    public final void onResult(ApiKey<?> k, ConnectionResult result, String msg) {
        results.put(k, result);
        errorMessages.put(k, msg);
        remaining--;
        // A null result throws NullPointerException here, after the count has already been
        // decremented.
        if (!result.isSuccess()) {
            hasError = true;
        }
        // Example: with 3 keys, only the third call reaches the completion step below.
        if (remaining != 0) {
            return;
        }
        if (hasError) {
            GoogleApiAvailabilityException exception = new GoogleApiAvailabilityException(results);
            resultsSubject.setException(exception);
        } else
            resultsSubject.setResult(errorMessages);
    }
}
