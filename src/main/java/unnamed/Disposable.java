package unnamed;

/**
 * Something that holds a resource or a subscription until it is disposed of.
 */
public interface Disposable {

    void dispose();

    boolean isDisposed();
}
