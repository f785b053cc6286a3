/*
 * A lookup that returns the MessageSchema for a given class, typed to that class.
 */
package unnamed;

public interface ClassTypeAdapters {
    <T> MessageSchema<T> typeAdapter(Class<T> type);
}
