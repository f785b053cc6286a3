package unnamed;

/**
 * Describes the entries of a map field.
 */
public final class MapEntryDescriptor {

    /** Key and value defaults of one map field's entries. */
    public static final class Metadata<K, V> {
        public final K defaultKey;
        public final V defaultValue;

        public Metadata(K defaultKey, V defaultValue) {
            this.defaultKey = defaultKey;
            this.defaultValue = defaultValue;
        }
    }
}
