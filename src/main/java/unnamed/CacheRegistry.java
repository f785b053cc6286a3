/*
 * Holds two concurrent string-keyed maps, one of cached pages and one of format entries.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class CacheRegistry {

    public final ConcurrentHashMap<String, CachedPage> pages = new ConcurrentHashMap();
    public final ConcurrentHashMap<String, ObservableFormat> entries = new ConcurrentHashMap();
}
