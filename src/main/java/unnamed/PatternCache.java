/*
 * Caches compiled regular expressions by their source text in a size-bounded least-recently-used
 * map. Lookup and insert each lock on the cache, but compiling runs outside the lock. Two threads
 * that miss at once may both compile, and the later put wins.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class PatternCache {
    public LruCache2<String, Pattern> cache;

    public static class LruCache2<K, V> {
        public int maxSize;
        public LinkedHashMap<K, V> map;

        public LruCache2(int maxSize) {
            this.maxSize = maxSize;
            // Access order (true) moves an entry to the end on get, so removeEldestEntry drops the
            // least recently used entry once size exceeds maxSize.
            this.map = new LinkedHashMap<K, V>(StringUtils.mulDivAdd(maxSize, 4, 3, 1), 0.75f, true) {
                @Override
                public boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                    return this.size() > LruCache2.this.maxSize;
                }
            };
        }
    }

    public PatternCache(int maxCacheSize) {
        cache = new LruCache2<>(maxCacheSize);
    }

    public Pattern getPattern(String pattern) {
        Pattern compiledPattern;
        synchronized (cache) {
            compiledPattern = cache.map.get(pattern);
        }

        if (compiledPattern == null) {
            compiledPattern = Pattern.compile(pattern);
            synchronized (cache) {
                cache.map.put(pattern, compiledPattern);
            }
        }

        return compiledPattern;
    }
}
