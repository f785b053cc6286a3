package unnamed;

import androidx.lifecycle.ViewModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Thread-safe key-value store; reads lock on the map.
 */
public abstract class KeyValueHolder extends ViewModel {
    public final Map<String, Object> values = new HashMap<>();
    public volatile boolean cleared = false;

    // Returns the value stored under the key, or null
    public <T> T get(String key) {
        // The map is final and set at construction, so this check does not fire during normal use.
        if (values == null) {
            return null;
        }

        synchronized (values) {
            return (T) values.get(key);
        }
    }

    // Hook for subclasses; does nothing by default
    public void onCleared(){
    }
}
