package unnamed;

/**
 * Marker subtype of Holder that adds no members of its own.
 */
public interface TypedHolder<T> extends Holder<T> {
}
