package unnamed;

/**
 * A lazily evaluated series of values: every call to iterator() starts a pass over it. Any
 * Sequence can stand where an ItemSequence is asked for.
 */
public interface Sequence<T> extends ItemSequence<T> {
}
