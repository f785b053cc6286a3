/*
 * Shares one upstream result among many observers. The first subscription starts the source, and
 * later ones join the observers list until finish stores the result and delivers it. Observers
 * that arrive after that get the stored result straight away. The started and done flags, the list
 * and the stored result are guarded by the instance lock.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A single that subscribes to its source once, with the first observer, and hands that one result
 * to every observer, later ones included. The success and error hooks run once, when the result
 * arrives, before it is handed out.
 */
public class BidCompletable<T> extends BidSingle<T> {
    public final SingleSource<T> source;
    public final List<ThrowingConsumer<? super T>> successHooks = new ArrayList<>();
    public final List<Consumer<? super Throwable>> errorHooks = new ArrayList<>();
    public final List<SingleObserver2<? super T>> observers = new ArrayList<>();
    public boolean started;
    public boolean done;
    public T value;
    public Throwable error;

    public BidCompletable(SingleSource<T> source) {
        this.source = source;
    }

    public final BidCompletable<T> doOnSuccess(ThrowingConsumer<? super T> hook) {
        successHooks.add(hook);
        return this;
    }

    public final BidCompletable<T> doOnError(Consumer<? super Throwable> hook) {
        errorHooks.add(hook);
        return this;
    }

    public final BidCompletable<T> build() {
        return this;
    }

    @Override
    public void subscribeActual(SingleObserver2<? super T> observer) {
        // Disposing only removes this observer from the waiting list; the source is left running
        // for the other observers.
        observer.onSubscribe(new Disposable() {
            boolean disposed;

            @Override
            public void dispose() {
                disposed = true;
                synchronized (BidCompletable.this) {
                    observers.remove(observer);
                }
            }

            @Override
            public boolean isDisposed() {
                return disposed;
            }
        });
        boolean finished;
        boolean subscribe = false;
        // Decides under the lock which case applies: the result is already stored, this is the
        // first observer and starts the source, or another observer joins while the source runs.
        synchronized (this) {
            finished = done;
            if (!finished) {
                observers.add(observer);
                subscribe = !started;
                started = true;
            }
        }
        if (finished) {
            deliver(observer);
        } else if (subscribe) {
            source.subscribe(new SingleObserver2<T>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onSuccess(T result) {
                    // A success hook that throws turns the result into an error: the error hooks
                    // then run, and every observer receives that exception instead of the value.
                    try {
                        for (ThrowingConsumer<? super T> hook : successHooks) {
                            hook.accept(result);
                        }
                    } catch (Throwable e) {
                        onError(e);
                        return;
                    }
                    finish(result, null);
                }

                @Override
                public void onError(Throwable e) {
                    for (Consumer<? super Throwable> hook : errorHooks) {
                        hook.accept(e);
                    }
                    finish(null, e);
                }
            });
        }
    }

    public final void finish(T result, Throwable e) {
        List<SingleObserver2<? super T>> waiting;
        synchronized (this) {
            value = result;
            error = e;
            done = true;
            // Copies and clears the list under the lock, then calls the observers outside it, so
            // observer callbacks run without the lock held.
            waiting = new ArrayList<>(observers);
            observers.clear();
        }
        for (SingleObserver2<? super T> observer : waiting) {
            deliver(observer);
        }
    }

    public final void deliver(SingleObserver2<? super T> observer) {
        // A stored error is checked first; otherwise the value stored by finish is delivered.
        if (error != null) {
            observer.onError(error);
        } else {
            observer.onSuccess(value);
        }
    }
}
