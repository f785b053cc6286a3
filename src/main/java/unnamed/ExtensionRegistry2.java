package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Registry of extensions, looked up by containing type and field number.
 */
public class ExtensionRegistry2 {

    public final Map<ExtensionKey, Codec.Extension<?, ?>> extensionsByKey;

    public static volatile ExtensionRegistry2 defaultInstance;

    /**
     * Its map is Collections.emptyMap(), which rejects any write.
     */
    public static final ExtensionRegistry2 EMPTY = new ExtensionRegistry2(true);

    /**
     * Construct a new, empty instance.
     */
    public ExtensionRegistry2() {
        extensionsByKey = new HashMap<ExtensionKey, Codec.Extension<?, ?>>();
    }

    /** Construct an instance backed by an immutable empty map. */
    public ExtensionRegistry2(boolean empty) {
        // The flag's value is ignored. Every call gets the immutable empty map.
        extensionsByKey = Collections.emptyMap();
    }

    /**
     * A (Message, int) key for looking up extensions from registry.
     */
    public static final class ExtensionKey {
        public final Object containingType;
        public final int fieldNumber;

        public ExtensionKey(final Object containingType, final int fieldNumber) {
            this.containingType = containingType;
            this.fieldNumber = fieldNumber;
        }

        @Override
        public final boolean equals(final Object o) {
            if (!(o instanceof ExtensionKey)) {
                return false;
            }
            final ExtensionKey other = (ExtensionKey) o;
            // Containing types are compared by identity, so two distinct but equal type objects
            // make different keys. hashCode uses identityHashCode to match.
            return containingType == other.containingType && fieldNumber == other.fieldNumber;
        }

        @Override
        public final int hashCode() {
            // For identity hash h and field 3 this is h * 65535 + 3. Overflow just wraps, which is
            // harmless for a hash.
            return System.identityHashCode(containingType) * ((1 << 16) - 1) + fieldNumber;
        }
    }

    /**
     * Returns the shared default registry, lazily set to {@link #EMPTY}.
     */
    public static ExtensionRegistry2 getInstance() {
        // Double-checked locking. The volatile field makes the published value visible, and the
        // local copy avoids a second volatile read on the fast path.
        ExtensionRegistry2 result = defaultInstance;
        if (result == null) {
            synchronized (ExtensionRegistry2.class) {
                result = defaultInstance;
                if (result == null) {
                    defaultInstance = result = EMPTY;
                }
            }
        }
        return result;
    }
}
