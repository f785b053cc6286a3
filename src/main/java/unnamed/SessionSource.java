/*
 * Something that reports whether it is available and returns its state as a SerializableEntry.
 */
package unnamed;

public interface SessionSource {
    boolean isAvailable();

    SerializableEntry getState();
}
