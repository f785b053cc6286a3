package unnamed;

/**
 * Marker subtype of ItemEmitter that adds no members of its own.
 */
public interface TypedHolder<T> extends ItemEmitter<T> {
}
