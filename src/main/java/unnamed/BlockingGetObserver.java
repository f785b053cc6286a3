/*
 * Turns a single, maybe or completable result into a blocking call. The latch starts at one and is
 * released by the first terminal callback, since later countDown calls have no effect. blockingGet
 * waits on it, then rethrows any stored error or returns the stored value.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

public final class BlockingGetObserver<T> extends CountDownLatch implements SingleObserver2<T>, CompletableObserver, MaybeObserver<T> {
    public Throwable error;
    public Disposable upstream;
    public T value;
    /**
     * Set when the waiting thread is interrupted; volatile so that a late onSubscribe on another
     * thread sees it and disposes at once.
     */
    public volatile boolean done;

    public BlockingGetObserver() {
        super(1);
    }

    @Override
    public void onComplete() {
        this.countDown();
    }

    @Override
    public void onError(Throwable throwable) {
        this.error = throwable;
        this.countDown();
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        this.upstream = disposable;
        if (this.done) {
            disposable.dispose();
        }
    }

    public T blockingGet() {
        Throwable throwable;
        // Skips the wait when a terminal callback has already counted the latch down.
        if (this.getCount() != 0L) {
            try {
                this.await();
            } catch (InterruptedException interruptedException) {
                // The flag covers the case where onSubscribe has not run yet, so the upstream is
                // disposed whichever arrives first.
                this.done = true;
                Disposable disposable = this.upstream;
                if (disposable != null) {
                    disposable.dispose();
                }
                throw ExceptionHelper.wrapOrThrow(interruptedException);
            }
        }
        if ((throwable = this.error) != null) {
            throw ExceptionHelper.wrapOrThrow(throwable);
        }
        // Null after onComplete, because only onSuccess sets the value.
        return this.value;
    }

    @Override
    public void onSuccess(T t) {
        this.value = t;
        this.countDown();
    }
}
