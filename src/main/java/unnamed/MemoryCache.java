package unnamed;

import android.util.LruCache;

/**
 * In-memory cache of decoded values, sized by what each value reports.
 */
public class MemoryCache extends LruCache<String, MemoryCache.CacheValue> {

    /** A cached value: its size counts against the cache, and a stale one is no longer valid. */
    public interface CacheValue {
        boolean isStale();

        int size();
    }

    public static MemoryCache defaultCache;

    public MemoryCache(int maxSize) {
        super(maxSize);
    }

    /** The shared cache, created on first use with an eighth of the heap. */
    public static synchronized MemoryCache getDefault() {
        if (defaultCache == null) {
            defaultCache = new MemoryCache((int) (Runtime.getRuntime().maxMemory() / 8));
        }
        return defaultCache;
    }

    @Override
    public int sizeOf(String key, CacheValue value) {
        return value.size();
    }
}
