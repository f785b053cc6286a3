/*
 * Reads one flag's string value by name from a map held in a shared FlagCache, loading that map
 * lazily and sharing it across threads.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class FlagSupplier implements Supplier3 {
    public final FlagCache cache;

    public final FlagDefinition flagSource;

    public FlagSupplier(FlagDefinition flagSource, FlagCache cache) {
        this.flagSource = flagSource;
        this.cache = cache;
    }

    @Override // unnamed.Supplier3
    public final Object get() {
        FlagDefinition flagSource = this.flagSource;
        FlagCache cache = this.cache;
        if (cache != null) {
            Map<String, String> map;
            // With the debug flag on, each call reloads the map and bypasses the stored copy.
            if (FlagDefinition.isEnabled("gms:phenotype:phenotype_flag:debug_disable_caching")) {
                map = cache.load();
            } else {
                map = cache.flags;
            }
            if (map == null) {
                // Double-checked load: flags is read again under the lock so only one thread loads
                // and stores the map.
                synchronized (cache.lock) {
                    map = cache.flags;
                    if (map == null) {
                        map = cache.load();
                        cache.flags = map;
                    }
                }
            }
            // A name absent from the map, or a map that stays null, gives null.
            return (String) (map == null ? Collections.emptyMap() : map).get(flagSource.name);
        }
        throw null;
    }
}
