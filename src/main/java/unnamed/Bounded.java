/*
 * Marker interface that ties T to a Holder of V; it declares no methods.
 */
package unnamed;

public interface Bounded<T extends Holder<V>, V> {}
