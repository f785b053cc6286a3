package unnamed;

/**
 * Holds a value of type T for ValueHolderProvider; callers name no members.
 */
public interface ValueHolder<T> {
}
