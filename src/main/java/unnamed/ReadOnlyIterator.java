package unnamed;

/**
 * Marks a collection, list iterator or iterator as read-only: its mutators throw
 * UnsupportedOperationException. It adds no methods.
 */
public interface ReadOnlyIterator<E> {
}
