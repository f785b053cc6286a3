/*
 * A replaying subject built from a size-bound buffer and a list of live observers, both guarded by
 * the subject's lock. onNext appends and fans out, while onError and onComplete set done once and
 * release every observer. subscribeActual replays the buffer, then either registers the observer
 * or hands it the stored terminal event. ReplayDisposable removes its observer and stops a replay
 * in progress.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * A subject that keeps the latest values in its buffer and replays them, and the end of the
 * stream, to every observer that subscribes later. A single result (onSuccess) counts as one value
 * and the end.
 */
public final class ReplaySource<T> extends BaseViewHolder2<T> implements ResultObserver<T>, SingleObserver2<T> {
    public final SizeBoundBuffer<T> buffer;
    /**
     * The emit methods iterate over copies, so an observer disposing during delivery does not
     * disturb the loop.
     */
    public final List<ResultObserver<? super T>> observers = new ArrayList<>();
    public boolean done;
    public Throwable error;

    public ReplaySource(SizeBoundBuffer<T> buffer) {
        this.buffer = buffer;
    }

    @Override
    public void subscribeActual(ResultObserver<? super T> observer) {
        ReplayDisposable<T> disposable = new ReplayDisposable<>(this, observer);
        // onSubscribe comes before the replay so the observer can dispose during it; the disposed
        // checks then cut the replay short.
        observer.onSubscribe(disposable);
        // Holding the lock keeps new values out between replay and registration, so each value
        // arrives once and in order.
        synchronized (this) {
            for (T value : buffer.items) {
                if (disposable.disposed) {
                    return;
                }
                observer.onNext(value);
            }
            if (disposable.disposed) {
                return;
            }
            if (!done) {
                observers.add(observer);
            } else if (error != null) {
                observer.onError(error);
            } else {
                observer.onComplete();
            }
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Once terminated, any further upstream is disposed straight away.
        if (done) {
            d.dispose();
        }
    }

    @Override
    public synchronized void onNext(T value) {
        // Values arriving after the end are ignored and not buffered.
        if (done) {
            return;
        }
        buffer.add(value);
        for (ResultObserver<? super T> observer : new ArrayList<>(observers)) {
            observer.onNext(value);
        }
    }

    @Override
    public synchronized void onError(Throwable e) {
        if (done) {
            // The first error cleared the observers, so a second one goes to
            // CoroutineBuilders.onError instead.
            CoroutineBuilders.onError(e);
            return;
        }
        done = true;
        error = e;
        for (ResultObserver<? super T> observer : new ArrayList<>(observers)) {
            observer.onError(e);
        }
        observers.clear();
    }

    @Override
    public synchronized void onComplete() {
        if (done) {
            return;
        }
        done = true;
        for (ResultObserver<? super T> observer : new ArrayList<>(observers)) {
            observer.onComplete();
        }
        observers.clear();
    }

    @Override
    public void onSuccess(T value) {
        // The value is buffered before done is set, so later subscribers receive it followed by
        // completion.
        onNext(value);
        onComplete();
    }

    /** Keeps at most maxSize values, dropping the oldest. */
    public static final class SizeBoundBuffer<T> {
        public final int maxSize;
        public final ArrayDeque<T> items = new ArrayDeque<>();

        public SizeBoundBuffer(int maxSize) {
            this.maxSize = maxSize;
        }

        /**
         * Adds first, then trims. With maxSize 2 holding [a,b], adding c gives [a,b,c] and then
         * [b,c].
         */
        public void add(T value) {
            items.add(value);
            if (items.size() > maxSize) {
                items.poll();
            }
        }
    }

    public static final class ReplayDisposable<T> implements Disposable {
        public final ReplaySource<T> subject;
        public final ResultObserver<? super T> observer;
        public volatile boolean disposed;

        public ReplayDisposable(ReplaySource<T> subject, ResultObserver<? super T> observer) {
            this.subject = subject;
            this.observer = observer;
        }

        @Override
        public void dispose() {
            // The volatile flag is set before the lock is taken, so a replay running under that
            // lock on another thread sees it at its next check.
            if (!disposed) {
                disposed = true;
                synchronized (subject) {
                    subject.observers.remove(observer);
                }
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
