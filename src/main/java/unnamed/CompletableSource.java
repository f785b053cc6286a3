package unnamed;

/**
 * A source that signals only completion or an error, to each observer that subscribes.
 */
public interface CompletableSource {
    void subscribe(CompletableObserver observer);
}
