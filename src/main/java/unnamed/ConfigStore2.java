/*
 * Keeps an in-memory copy of the key/value rows a content provider serves at one uri, with at most
 * one store per uri shared through a static registry. The constructor registers a
 * ConfigChangeObserver on the uri, and getValues loads the map lazily on first use, under a lock
 * so that only one thread performs the load. get reads single keys from that map. clearAll
 * unregisters every observer and empties the registry, so the next getInstance for a uri builds
 * and registers a fresh store.
 */
package unnamed;

import androidx.collection.ArrayMap;
import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.StrictMode;
import android.support.annotation.LoggingProperties;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class ConfigStore2 implements Lookup {
    /**
     * Guarded by the ConfigStore2 class lock in getInstance and clearAll, since ArrayMap has no
     * locking of its own.
     */
    public static final Map<Uri, ConfigStore2> instancesByUri = new ArrayMap<>();
    public static final String[] COLUMNS = {"key", "value"};

    public volatile Map<String, String> cachedValues;
    public final ContentObserver observer;
    public final Object lock;
    public final List<ConfigListener> listeners;
    public final ContentResolver resolver;
    public final Uri uri;

    /**
     * Returns the existing store for the uri even when a different resolver is passed. A
     * SecurityException during construction yields null and caches nothing, so a later call tries
     * again.
     */
    public static ConfigStore2 getInstance(ContentResolver resolver, Uri uri) {
        synchronized (ConfigStore2.class) {
            ConfigStore2 store = (ConfigStore2) instancesByUri.get(uri);
            if (store == null) {
                try {
                    store = new ConfigStore2(resolver, uri);
                    instancesByUri.put(uri, store);
                } catch (SecurityException e) {
                    // No access to the provider; null is returned
                }
            }
            return store;
        }
    }

    public static void clearAll() {
        synchronized (ConfigStore2.class) {
            for (ConfigStore2 store : instancesByUri.values()) {
                store.resolver.unregisterContentObserver(store.observer);
            }
            instancesByUri.clear();
        }
    }

    @Override
    public final Object get(String key) {
        return (String) getValues().get(key);
    }

    /**
     * The volatile read skips the lock once values exist, and the second read under the lock stops
     * two threads from both loading. A load that fails with a security, SQLite or illegal-state
     * error leaves cachedValues null, so callers get an empty map and the next call tries the load
     * again.
     */
    public final Map<String, String> getValues() {
        Map<String, String> values = this.cachedValues;
        if (values == null) {
            synchronized (lock) {
                values = this.cachedValues;
                if (values == null) {
                    // Allow disk reads while the values are loaded
                    StrictMode.ThreadPolicy originalPolicy = StrictMode.allowThreadDiskReads();
                    try {
                        values = (Map<String, String>) Logger5.loadIgnoringLeaks(new CursorMapLoader(this));
                    } catch (SecurityException e) {
                        LoggingProperties.DisableLogging();
                        values = null;
                    } catch (SQLiteException e) {
                        LoggingProperties.DisableLogging();
                        values = null;
                    } catch (IllegalStateException e) {
                        LoggingProperties.DisableLogging();
                        values = null;
                    } finally {
                        // Restores the caller's StrictMode policy whether the load succeeded or
                        // threw.
                        StrictMode.setThreadPolicy(originalPolicy);
                    }
                    this.cachedValues = values;
                }
            }
        }
        return values != null ? values : Collections.emptyMap();
    }

    public ConfigStore2(ContentResolver resolver, Uri uri) {
        this.observer = new ConfigChangeObserver(this);
        this.lock = new Object();
        this.listeners = new ArrayList<>();
        this.resolver = resolver;
        this.uri = uri;
        resolver.registerContentObserver(uri, false, this.observer);
    }
}
