/*
 * LRU cache of string keys whose capacity counts the size each value reports, not the number of
 * entries.
 */
package unnamed;

import android.util.LruCache;

public class WeightedLruCache extends LruCache<String, CacheKeyHolder.CacheValue> {
    public WeightedLruCache(CacheKeyHolder cacheKeyHolder, int maxSize) {
        super(maxSize);
    }

    @Override
    public int sizeOf(String key, CacheKeyHolder.CacheValue value) {
        // With maxSize 100, values of size 60 and 30 fit, and adding one of size 20 evicts the
        // least recently used.
        return value.size;
    }
}
