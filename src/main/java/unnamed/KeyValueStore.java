/*
 * Key-based store exposing presence, long values, timestamps and a setter.
 */
package unnamed;

public interface KeyValueStore {
    boolean contains(String key);

    long getLong(String key);

    long getTimestamp(String key);

    void setValue(String key);

    public interface KeyValueStoreListener {
    }
}
