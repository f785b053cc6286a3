/*
 * Handles completion of a task that yields per-API results, all while holding the connection
 * manager's lock. If the manager is no longer connecting, it only runs the done callback.
 * Otherwise it builds pendingResults: success for every sign-in client, per-client errors taken
 * from an availability exception, or an empty map for any other failure. When the manager is
 * connected, it merges these into results and, if findBestResult returns null, applies settings,
 * drains the queue and wakes the threads waiting on the condition.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import android.support.annotation.LoggingProperties;

import androidx.collection.ArrayMap;
import com.google.android.gms.common.ConnectionResult;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public final class ConnectionRequest implements OnCompleteListener<Map<ApiKey<?>, String>> {

    public final ConnectionManager client;
    public StartOptions doneCallback;

    public ConnectionRequest(ConnectionManager client, StartOptions doneCallback) {
        this.client = client;
        this.doneCallback = doneCallback;
    }

    @Override
    public final void onComplete(Task<Map<ApiKey<?>, String>> task) {
        // Every read and write of the manager's state below happens under this lock, and the
        // finally block releases it even if a step throws.
        client.lock.lock();
        try {
            if (!client.connecting) {
                doneCallback.onComplete();
                return;
            }

            if (task.isSuccessful()) {
                client.pendingResults = new ArrayMap<>(client.signInClients.size());
                Iterator<ClientConnection<?>> clientIterator = client.signInClients.values().iterator();
                while (clientIterator.hasNext()) {
                    ClientConnection<?> apiClient = clientIterator.next();
                    client.pendingResults.put(apiClient.apiKey, ConnectionResult.RESULT_SUCCESS);
                }
            } else if (task.getException() instanceof GoogleApiAvailabilityException) {
                GoogleApiAvailabilityException googleApiAvailabilityException = (GoogleApiAvailabilityException) task.getException();
                // With mixed requirements, each client's error is looked up on its own and is
                // replaced by a ConnectionResult with code 16 when shouldSkipFallback says so.
                // Otherwise the exception's own result map is used as it is.
                if (client.hasMixedRequirements) {
                    client.pendingResults = new ArrayMap<>(client.signInClients.size());

                    Iterator<ClientConnection<?>> clientIt = client.signInClients.values().iterator();
                    while (clientIt.hasNext()) {
                        ClientConnection<?> apiClient = clientIt.next();
                        ApiKey<?> id = apiClient.apiKey;
                        ConnectionResult error = googleApiAvailabilityException.getConnectionResult(apiClient);
                        if (ConnectionManager.shouldSkipFallback(client, apiClient, error)) {
                            client.pendingResults.put(id, new ConnectionResult(16));
                        } else {
                            client.pendingResults.put(id, error);
                        }
                    }
                } else {
                    client.pendingResults = googleApiAvailabilityException.resultMap;
                }
            } else {
                task.getException();
                LoggingProperties.DisableLogging();
                client.pendingResults = Collections.emptyMap();
            }

            if (client.isConnected()) {
                client.results.putAll(client.pendingResults);
                ConnectionResult best = ConnectionManager.findBestResult(client);
                // Setup is finished only when no best result is found.
                if (best == null) {
                    ConnectionManager.applySettings(client);
                    ConnectionManager.drainQueue(client);
                    // signalAll must be called while the lock is held, which is the case here.
                    client.condition.signalAll();
                }
            }

            doneCallback.onComplete();
        } finally {
            client.lock.unlock();
        }
    }
}
