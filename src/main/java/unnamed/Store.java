/*
 * Generic store contract for snapshotting, removing and inserting elements with an operation.
 */
package unnamed;

public interface Store<E> {
    Object snapshot();

    void remove(E e);

    TextValue insert(E e, LambdaBase.Operation operation);
}
