/*
 * Runs as a continuation of a task that yields a ConfigContainer. On success, it resets the
 * cache's stored task to an empty completed result and deletes the stored config file. It then
 * parses the result's experiments and hands them to the experiments client, if one is set. It
 * returns true only when the task succeeded, and a failed task changes nothing.
 */
package unnamed;

import com.google.android.gms.tasks.Task;
import android.support.annotation.LoggingProperties;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public final class SyncCleanupTask implements Continuation2 {
    public final SyncManager2 syncManager;

    public SyncCleanupTask(SyncManager2 syncManager) {
        this.syncManager = syncManager;
    }

    @Override
    public final Object run(Task task) {
        SyncManager2 syncManager = this.syncManager;
        boolean success = false;

        if (task.isSuccessful()) {
            ConfigCache cache = syncManager.cache;
            // Cache and storage are locked one after the other, never together.
            synchronized (cache) {
                cache.cachedTask = TaskResults.forResult(null);
            }

            ConfigStorage storage = cache.storage;
            synchronized (storage) {
                storage.context.deleteFile(storage.fileName);
            }

            // A null result skips the experiment update, but the cache and file are already
            // cleared.
            if (task.getResult() != null) {
                JSONArray experiments = ((ConfigContainer) task.getResult()).experiments;
                if (syncManager.experimentsClient != null) {
                    try {
                        // A parse failure and a replace failure are both caught, so neither
                        // changes the returned value.
                        List<Map<String, String>> cleaned = SyncManager2.parseExperiments(experiments);
                        syncManager.experimentsClient.replaceExperiments(cleaned);
                    } catch (JSONException e) {
                        LoggingProperties.DisableLogging();
                    } catch (SyncException e) {
                    }
                }
            } else {
                LoggingProperties.DisableLogging();
            }

            // Success is reported even if the experiment update failed.
            success = true;
        }

        // The boolean is autoboxed to Boolean as the task's result.
        return success;
    }
}
