/*
 * Base class for an observer that sits between an upstream source and a downstream ResultObserver.
 * It passes each terminal event on at most once and offers itself to downstream as a
 * QueueDisposable, so queue fusion can reach the upstream. onSubscribe must run first: it stores
 * the upstream, and also the queue when the upstream supports fusion. clear, isEmpty, isDisposed
 * and dispose all delegate to these stored references.
 */
package unnamed;

public abstract class BasicFuseableObserver<T, R> implements ResultObserver<T>, QueueDisposable<R> {
    public final ResultObserver<? super R> downstream;
    public Disposable upstream;
    public QueueDisposable<T> queue;
    public int fusionMode;
    public boolean done;

    public BasicFuseableObserver(ResultObserver<? super R> downstream) {
        this.downstream = downstream;
    }

    @Override
    public void onComplete() {
        if (!this.done) {
            this.done = true;
            this.downstream.onComplete();
        }
    }

    @Override
    public void onError(Throwable error) {
        // Once done is set, a late error is handed to CoroutineBuilders.reportError instead of
        // being sent downstream a second time.
        if (this.done) {
            CoroutineBuilders.reportError(error);
        } else {
            this.done = true;
            this.downstream.onError(error);
        }
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // Only when DisposableHelper.validate accepts the new disposable is anything stored and
        // downstream told; otherwise this call has no effect here.
        if (DisposableHelper.validate(this.upstream, disposable)) {
            this.upstream = disposable;
            if (disposable instanceof QueueDisposable) {
                this.queue = (QueueDisposable) disposable;
            }

            this.downstream.onSubscribe(this);
        }
    }

    @Override
    public void clear() {
        this.queue.clear();
    }

    @Override
    public boolean isDisposed() {
        return this.upstream.isDisposed();
    }

    @Override
    public void dispose() {
        this.upstream.dispose();
    }

    /**
     * Forwards the fusion request to the upstream queue unless the mode has bit value 4 set. For
     * example, mode 3 with a queue that grants 1 records fusionMode 1 and returns 1. Mode 4, or no
     * queue, returns 0 and leaves fusionMode unchanged.
     */
    public final int transitiveBoundaryFusion(int mode) {
        QueueDisposable queue = this.queue;
        if (queue != null && (mode & 4) == 0) {
            mode = queue.requestFusion(mode);
            if (mode != 0) {
                this.fusionMode = mode;
            }

            return mode;
        } else {
            return 0;
        }
    }

    @Override
    public boolean isEmpty() {
        return this.queue.isEmpty();
    }

    @Override
    public final boolean offer(R value) {
        // This observer is only drained by downstream, never fed through offer, so the call always
        // throws.
        throw new UnsupportedOperationException("Should not be called!");
    }
}
