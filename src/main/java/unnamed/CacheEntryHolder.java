/*
 * Wraps a cache entry, which the constructor checks is not null, with a mutable timestamp that
 * starts at zero.
 */
package unnamed;

public final class CacheEntryHolder {
    public final CacheEntry entry;
    public long timestamp;

    public CacheEntryHolder(CacheEntry cacheEntry) {
        Assertions.checkNotNull(cacheEntry);
        this.entry = cacheEntry;
    }
}
