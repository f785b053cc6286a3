/*
 * Joins IndexedSource and Subscription into one type with no added members.
 */
package unnamed;

public interface Subscriber3<T> extends IndexedSource<T>, Subscription {
}
