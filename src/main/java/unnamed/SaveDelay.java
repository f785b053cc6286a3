package unnamed;

/**
 * The delayed save of a key-value cache: when the delay after a change lapses, the cache writes
 * its pending changes to disk.
 */
public final class SaveDelay extends SaveScheduler {
    public final KeyValueCache cache;

    public SaveDelay(KeyValueCache cache, long delayMillis) {
        super(delayMillis);
        this.cache = cache;
    }

    @Override
    public void onTimeout() {
        cache.flushIfDirty();
    }
}
