/*
 * Blocks a caller until one single-value or completion source finishes. It is a latch of count one
 * that the first terminal callback releases, leaving the value or error in public fields for the
 * waiting thread to read. Disposal may happen before subscription, in which case onSubscribe
 * disposes the incoming handle at once.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

public final class BlockingObserver extends CountDownLatch
implements SingleObserver, CompletableObserver, Disposable {
    public Object value;
    public Throwable error;
    public Disposable upstream;
    public volatile boolean disposed;
    public BlockingObserver() {super(1);}

    @Override
    public final void onComplete() {
        countDown();
    }

    @Override
    public void onError(Throwable t) {
        // An error arriving after a value is dropped, so readers see either a value or an error.
        if(value == null) {
            error = t;
        }
        countDown();
    }

    @Override
    public final void onSubscribe(Disposable d) {
        this.upstream = d;
        if (disposed) d.dispose();
    }

    @Override
    public final boolean isDisposed() {
        return disposed;
    }

    @Override
    public final void dispose() {
        disposed = true;
        Disposable d = upstream;
        if(d != null) {d.dispose();}
    }

    @Override
    public void onSuccess(Object t) {
        // Only the first non-null value is kept. Later calls leave value, upstream and the count
        // as they are.
        if(value == null) {
            value = t;
            upstream.dispose();
            countDown();
        }
    }
}
