package unnamed;

/**
 * String-keyed store that can report a long value and a timestamp per key.
 */
public interface KeyValueStore {
    boolean contains(String str);

    long getLong(String str);

    long getTimestamp(String str);

    void setValue(String str);

    public interface KeyValueStoreListener {
    }
}
