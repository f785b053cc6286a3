package unnamed;

/**
 * Holds disposables: add keeps one (or disposes it at once when the container is already
 * disposed), remove takes one out and disposes it, delete takes one out without disposing it.
 */
public interface DisposableContainer {
    boolean add(Disposable disposable);

    boolean remove(Disposable disposable);

    boolean delete(Disposable disposable);
}
