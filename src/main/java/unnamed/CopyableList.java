package unnamed;

/**
 * A list of message fields that can hand out a copy of itself with room for more elements.
 */
public interface CopyableList<E> extends ProtoList<E> {
    /** A mutable copy holding the same elements, with room for {@code capacity} of them. */
    CopyableList<E> copyWithCapacity(int capacity);
}
