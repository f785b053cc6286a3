package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Stands in for the Firebase Remote Config client. No config service is reachable here: a fetch
 * completes with nothing new, so activating finds nothing to apply.
 */
public class RemoteConfigClient {
    public final ServicesHub hub;
    public final ConfigMetadata metadata = new ConfigMetadata();
    public final Executor executor = Executors.newSingleThreadExecutor();

    public RemoteConfigClient(ServicesHub hub) {
        this.hub = hub;
    }

    public Task<Void> fetch() {
        return Tasks.forResult(null);
    }

    public Task<Boolean> activate() {
        return Tasks.forResult(Boolean.FALSE);
    }

    public final Map<String, Object> defaults = new HashMap<>();

    public Task<Void> setDefaultsAsync(Map<String, Object> values) {
        defaults.putAll(values);
        return Tasks.forResult(null);
    }

    /** Nothing is fetched, so a key reads as its default, else as Firebase's "". */
    public String getString(String key) {
        Object value = defaults.get(key);
        return value == null ? "" : String.valueOf(value);
    }
}
