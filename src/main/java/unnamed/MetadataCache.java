/*
 * Gives a read-only copy of map, made once on first call under the object's lock; later changes to
 * map don't reach it.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class MetadataCache {
    public Map<String, String> cachedMap;
    public final Map<String, String> map = new HashMap<>();

    public synchronized Map<String, String> getUnmodifiableMap() {
        if (this.cachedMap == null) {
            this.cachedMap = Collections.unmodifiableMap(new HashMap<>(this.map));
        }
        return this.cachedMap;
    }
}
