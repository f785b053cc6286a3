/*
 * Supplies a ValueHolder for type T on each provide call.
 */
package unnamed;

public interface ValueHolderProvider<T> {
    ValueHolder<T> provide();
}
