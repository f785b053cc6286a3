/*
 * Registry of extension entries keyed by an object and an int, with a shared default instance. The
 * no-arg constructor gives a mutable HashMap; the boolean constructor gives an immutable empty map
 * and is used for EMPTY. getInstance uses double-checked locking on the class, so every later
 * caller gets the same stored instance.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class h24 {
  public final Map<ObjectIntKey, ProtoMessageBase.ExtensionEntry<?, ?>> extensionsByKey;


  public h24() {
    this.extensionsByKey = new HashMap<>();
  }


  public static final h24 EMPTY = new h24(true);


  public static volatile h24 defaultInstance;


  // Resolved once: the registry returned by getEmptyRegistry() if that class is present, else EMPTY.
  public static h24 getInstance() {
    h24 defaultInstanceCopy = defaultInstance;
    if (defaultInstanceCopy == null) {
      synchronized (h24.class) {
        // Re-read under the lock so that a thread which waited here reuses the instance another
        // thread already stored.
        defaultInstanceCopy = defaultInstance;
        if (defaultInstanceCopy == null) {
          Class<?> extensionRegistryClass = ProtobufRegistryHolder.extensionRegistryClass;
          defaultInstanceCopy = null;
          if (extensionRegistryClass != null) {
            try {
              defaultInstanceCopy =
                  (h24) extensionRegistryClass.getDeclaredMethod("getEmptyRegistry").invoke(null);
            } catch (Exception e) {
              // Any form of exception is treated the same.
            }
          }
          // A null return from invoke, or any exception including a failed cast, ends here and
          // selects EMPTY.
          if (defaultInstanceCopy == null) {
            defaultInstanceCopy = EMPTY;
          }
          defaultInstance = defaultInstanceCopy;
        }
      }
    }
    return defaultInstanceCopy;
  }


  public h24(final boolean empty) {
    this.extensionsByKey = Collections.emptyMap();
  }

  /**
   * Map key that matches its object by identity together with an int.
   */
  public static final class ObjectIntKey {
    public final Object object;
    public final int number;


    public ObjectIntKey(final Object object, final int number) {
      this.object = object;
      this.number = number;
    }


    @Override
    public boolean equals(final Object obj) {
      if (!(obj instanceof ObjectIntKey)) {
        return false;
      }
      final ObjectIntKey other = (ObjectIntKey) obj;
      return object == other.object && number == other.number;
    }


    @Override
    public int hashCode() {
      // Uses the identity hash to match the == test in equals. For example, identity hash 2 and
      // number 3 give 2*65535+3 = 131073.
      return System.identityHashCode(object) * 65535 + number;
    }
  }
}
