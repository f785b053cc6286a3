/*
 * Holds protobuf-lite extensions in a map keyed by containing object and field number, with a
 * lazily published process-wide instance. getInstance uses double-checked locking on the volatile
 * globalInstance; when none has been set, it installs the shared empty registry, whose map is
 * immutable. ObjectIntPair is the map key and matches its object by identity rather than by
 * equals.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ExtensionRegistryLite2 {

    /**
     * Volatile so that a reference written inside the lock is seen by threads that read it without
     * locking.
     */
    public static volatile ExtensionRegistryLite2 globalInstance;

    public static final ExtensionRegistryLite2 emptyRegistry = new ExtensionRegistryLite2(true);

    public final Map<ObjectIntPair, GeneratedMessageLite.GeneratedExtension<?, ?>> allExtensionsByNumber;
    public static volatile ExtensionRegistryLite2 generatedInstance;

    public ExtensionRegistryLite2() {
        this.allExtensionsByNumber = new HashMap<>();
    }
    public ExtensionRegistryLite2(boolean empty) {
        // The flag is not read; this constructor always gives an immutable empty map, so any put
        // on it throws UnsupportedOperationException.
        this.allExtensionsByNumber = Collections.emptyMap();
    }

    public static ExtensionRegistryLite2 getInstance() {
        ExtensionRegistryLite2 instance = globalInstance;
        if (instance == null) {
            // Reading again under the lock keeps two threads that both saw null from each
            // installing an instance.
            synchronized(ExtensionRegistryLite2.class) {
                instance = globalInstance;
                if (instance == null) {
                    instance = emptyRegistry;
                    globalInstance = instance;
                }
            }
        }

        return instance;
    }

    public static final class ObjectIntPair {
        public final Object object;
        public final int number;

        public ObjectIntPair(Object object, int number) {
            this.object = object;
            this.number = number;
        }

        public final boolean equals(Object o) {
            boolean result;
            if (!(o instanceof ObjectIntPair)) {
                result = false;
            } else {
                ObjectIntPair other = (ObjectIntPair) o;
                // Uses reference equality, so two distinct objects that are equal still form
                // different keys.
                result = this.object == other.object && this.number == other.number;
            }

            return result;
        }

        public final int hashCode() {
            // The identity hash agrees with the == in equals, and multiplying by 65535 moves it
            // above the number; identity hash 2 with number 3 gives 2*65535+3 = 131073, wrapping
            // on int overflow.
            return System.identityHashCode(this.object) * '\uffff' + this.number;
        }
    }
}
