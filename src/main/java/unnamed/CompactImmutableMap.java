package unnamed;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Set;

/**
 * A map that cannot be changed; EMPTY is the one without entries.
 */
public final class CompactImmutableMap<K, V> extends AbstractMap<K, V> {
    public static final CompactImmutableMap<Object, Object> EMPTY = new CompactImmutableMap<>();

    private CompactImmutableMap() {
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        return Collections.emptySet();
    }
}
