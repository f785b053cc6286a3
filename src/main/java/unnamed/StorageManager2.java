/*
 * Key-value store that forwards its reads to a StartupMarks cache and registers itself as that
 * cache's listener. setValue always ends by passing its argument to the cache. The two clear
 * methods each start a new TaskThread that reads from the cache off the calling thread.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.concurrent.Executors;

public final class StorageManager2 implements KeyValueStore, KeyValueStore.KeyValueStoreListener {
    public final StartupMarks cache = new StartupMarks();

    public StorageManager2(Context context) {
        Executors.newCachedThreadPool();
        // Set while holding the cache's lock, so cache code that synchronizes on that lock sees
        // the listener.
        synchronized (cache.lock) {
            cache.listener = this;
        }
    }

    @Override
    public void setValue(String str) {
        if (TextUtils.equals(str, "")) {
            this.cache.getLong("");
            this.cache.setValue("");
        } else if (TextUtils.equals(str, "")) {
            clearCacheDelayed();
        }
        this.cache.setValue(str);
    }

    @Override
    public long getLong(String value) {
        // getLong, contains and getTimestamp pass straight to the cache with no checks of their
        // own.
        return this.cache.getLong(value);
    }

    @Override
    public boolean contains(String value) {
        return this.cache.contains(value);
    }

    @Override
    public long getTimestamp(String value) {
        return this.cache.getTimestamp(value);
    }

    /**
     * Returns at once; the read runs on a new TaskThread that is also given the argument 2.
     */
    public final void clearCacheDelayed() {
        new TaskThread(new Runnable() {
            @Override
            public void run() {
                StorageManager2.this.cache.getLong("");
            }
        }, 2).start();
    }

    public final void clearCache() {
        new TaskThread(new Runnable() {
            @Override
            public void run() {
                StorageManager2.this.cache.getLong("");
            }
        }).start();
    }
}
