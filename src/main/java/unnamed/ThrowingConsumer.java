/*
 * Consumer of one value whose accept may throw any exception, checked ones included.
 */
package unnamed;

public interface ThrowingConsumer<T> {
    void accept(T t) throws Exception;
}
