/*
 * Operations on map-valued fields held as plain Objects: map views, mutability checks and
 * freezing, merging, cloning and size computation.
 */
package unnamed;

import java.util.Map;

public interface MapFieldAccessor {
    Map<?, ?> asMap(Object obj);

    Map<?, ?> asMutableMap(Object obj);

    Pair3<?, ?> getMetadata(Object obj);

    boolean isImmutable(Object obj);

    Object makeImmutable(Object obj);

    Object mergeValues(Object obj, Object obj2);

    Object cloneValue(Object obj);

    int computeSize(int i, Object obj, Object obj2);
}
