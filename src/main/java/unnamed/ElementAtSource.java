/*
 * An operator that passes on only the item at a zero-based index of its source, counting the items
 * as they arrive. Once that item is emitted, it disposes the upstream and completes, and the done
 * flag makes it ignore anything that follows. If the source ends first, onComplete decides the
 * outcome from the default value and errorOnFewer.
 */
package unnamed;

import java.util.NoSuchElementException;

/**
 * Emits the item at a zero-based index, then completes. If the source ends before that index it
 * emits defaultValue; with no default it errors (errorOnFewer) or just completes.
 */
public final class ElementAtSource<T> extends BaseHolder2<T, T> {
    public final long index;
    public final T defaultValue;
    public final boolean errorOnFewer;

    public ElementAtSource(Source<T> source, long index, T defaultValue, boolean errorOnFewer) {
        super(source);
        this.index = index;
        this.defaultValue = defaultValue;
        this.errorOnFewer = errorOnFewer;
    }

    @Override
    public void subscribeActual(ResultObserver<? super T> observer) {
        holder.subscribe(new ElementAtObserver<T>(observer, index, defaultValue, errorOnFewer));
    }

    public static final class ElementAtObserver<T> implements ResultObserver<T>, Disposable {
        public final ResultObserver<? super T> downstream;
        public final long index;
        public final T defaultValue;
        public final boolean errorOnFewer;
        public Disposable upstream;
        public long count;
        public boolean done;

        public ElementAtObserver(ResultObserver<? super T> downstream, long index, T defaultValue, boolean errorOnFewer) {
            this.downstream = downstream;
            this.index = index;
            this.defaultValue = defaultValue;
            this.errorOnFewer = errorOnFewer;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Only the first accepted upstream is kept. Downstream receives this observer as its
            // Disposable, so disposing it reaches the source.
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }
            long c = count;
            // With index 2 and items a, b, c, count moves from 0 to 2 and c is emitted. A negative
            // index never matches, so only onComplete can end the stream.
            if (c == index) {
                done = true;
                // The upstream is disposed before emitting, so the source stops producing values
                // nobody will read.
                upstream.dispose();
                downstream.onNext(t);
                downstream.onComplete();
                return;
            }
            count = c + 1;
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                // An error after the result was already sent cannot go downstream, so it goes to
                // the global error reporter instead.
                CoroutineBuilders.reportError(t);
                return;
            }
            done = true;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            if (!done) {
                done = true;
                T v = defaultValue;
                // A null default means "no default": with errorOnFewer the stream fails with
                // NoSuchElementException, and without it the stream just completes empty.
                if (v == null && errorOnFewer) {
                    downstream.onError(new NoSuchElementException());
                } else {
                    if (v != null) {
                        downstream.onNext(v);
                    }
                    downstream.onComplete();
                }
            }
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}
