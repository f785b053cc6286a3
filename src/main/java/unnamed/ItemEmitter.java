package unnamed;

/**
 * Takes the items, then the error or the completion, that a source pushes to its observer.
 */
public interface ItemEmitter<T> {
    void onNext(T value);

    void onError(Throwable error);

    void onComplete();
}
