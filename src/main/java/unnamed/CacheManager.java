package unnamed;

import android.util.LruCache;

/**
 * A size-bounded cache that shrinks itself when the notifier asks for memory.
 */
public class CacheManager implements Notifier.Listener {

    /** Tag these objects as cache keys */
    public static interface CacheKey {}

    /** Tag these objects as cache entries which provide a size */
    public static interface CacheValue {

        int size();

        boolean isStale();
    }

    public static CacheManager sInstance;

    /**
     * Lazy creation is unsynchronized, so it assumes all callers share one thread.
     */
    public static CacheManager getInstance() {
        if (sInstance == null) {
            sInstance = new CacheManager();
        }
        return sInstance;
    }

    public int cacheSize;
    public SizedCache cache;

    public CacheManager() {
        Notifier.INSTANCE.listeners.add(this);

        // An eighth of the available memory, at most four screens' worth of 4-byte pixels.
        long memorySize = SystemUtils.getMemoryClassBytes() / 8;

        int width = AppUtils.getScreenWidth();
        int height = AppUtils.getScreenHeight();
        // Four screens of 4-byte pixels, e.g. 1080 x 1920 x 4 x 4 = 33,177,600 bytes; the 4L makes
        // the last step long, but height * width * 4 runs in int first.
        long imageSizeLimit = height * width * 4 * 4L;
        // The real limit is enforced by trimming to cacheSize after every put, not by the bound
        // given to SizedCache.
        cacheSize = (int) Math.min(memorySize, imageSizeLimit);
        cache = new SizedCache(1024 * 1024 * 1024);
    }

    @Override
    public void onPriority(Notifier.Priority priority, boolean darkMode, boolean growingPriority) {
        // Remove all objects from cache
        if (priority.isAtLeast(Notifier.Priority.IMPORTANT)) {
            // A trim target of -1 is below any total size, so every entry is removed.
            cache.trimToSize(-1);
        }
        // Shrink the cache to half of its size limit
        else if (priority.isAtLeast(Notifier.Priority.NICE_TO_HAVE)) {
            cache.trimToSize(cacheSize / 2);
        }
    }

    public void put(CacheKey key, CacheValue value) {
        cache.put(key, value);
        cache.trimToSize(cacheSize);  // Remove oldest objects
    }

    public CacheValue get(CacheKey key) {
        CacheValue ret = cache.get(key);
        // Stale entries are dropped on read, so a stale value is never returned and the next
        // lookup misses.
        if (ret != null && ret.isStale()) {
            cache.remove(key);
            ret = null;
        }
        return ret;
    }

    public class SizedCache extends LruCache<CacheKey, CacheValue> {

        public SizedCache(int size) {
            super(size);
        }

        @Override
        public int sizeOf(CacheKey key, CacheValue value) {
            return value.size();
        }

        @Override
        public void entryRemoved(boolean evicted, CacheKey key, CacheValue oldValue, CacheValue newValue) {
        }
    }
}
