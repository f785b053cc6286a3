package unnamed;

/**
 * Combines Navigable and SendChannel of E into one type that declares no members of its own.
 */
public interface CollectionView<E> extends Navigable, SendChannel<E> {}
