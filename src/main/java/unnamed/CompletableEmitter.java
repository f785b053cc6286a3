package unnamed;

/**
 * The side of a Completable that a source signals through: it completes or fails once, and it
 * carries the resource (a disposable or a cancel action) to release when the subscriber goes away.
 */
public interface CompletableEmitter {

    /** Signals completion; ignored once a terminal signal was sent or the emitter was disposed. */
    void onComplete();

    /**
     * Signals the error if no terminal signal was sent yet; returns false when the error could not
     * be delivered, so the caller routes it elsewhere.
     */
    boolean tryOnError(Throwable t);

    /** Holds d and disposes it when the emitter terminates or is disposed (and any earlier one). */
    void setDisposable(Disposable d);

    /** Like setDisposable, with an action that is run instead of disposed. */
    void setCancellable(Cancellable c);

    boolean isDisposed();
}
