/*
 * Gathers every item a Source emits into a collection and delivers that collection as a single
 * success when the source completes. subscribeActual gets a collection from the supplier, then
 * subscribes a CollectObserver to the source. The observer adds each item and hands the collection
 * downstream on completion; on error it drops the collection and passes the error on. create()
 * wraps the same source and supplier in a CollectSingleOperator.
 */
package unnamed;

import java.util.Collection;
import java.util.concurrent.Callable;

public final class CollectToSingle<T, U extends Collection<? super T>> extends BidSingle<U>
        implements TaskProvider<U> {

    public final Source<T> source;

    public final Callable<U> collectionSupplier;

    public CollectToSingle(Source<T> source, final int defaultCapacityHint) {
        this.source = source;
        this.collectionSupplier = new Functions.ArrayListSupplier<>(defaultCapacityHint);
    }

    @Override
    public BaseViewHolder2<U> create() {
        return new CollectSingleOperator<T, U>(source, collectionSupplier);
    }

    @Override
    public void subscribeActual(SingleObserver2<? super U> observer) {
        U collection;

        try {
            U supplied = collectionSupplier.call();
            Preconditions3.requireNonNull(supplied, "The collectionSupplier returned a null collection. Null values are generally not allowed in 2.x operators and sources.");
            collection = supplied;
        } catch (Throwable ex) {
            CoroutineBuilders.reportFailure(ex);

            observer.onSubscribe(EmptyDisposable.INSTANCE);
            observer.onError(ex);
            return;
        }

        source.subscribe(new CollectObserver<T, U>(observer, collection));
    }

    public static final class CollectObserver<T, U extends Collection<? super T>> implements ResultObserver<T>, Disposable {
        public final SingleObserver2 downstream;

        public U collection;

        public Disposable upstream;

        public CollectObserver(SingleObserver2<? super U> actual, U collection) {
            this.downstream = actual;
            this.collection = collection;
        }

        @Override
        public void onNext(T t) {
            collection.add(t);
        }

        @Override
        public void onError(Throwable t) {
            // Drops the partial collection so it is not held after the error.
            collection = null;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            U c = collection;
            // The field is cleared before delivery, so this observer keeps no reference to the
            // collection once the downstream owns it.
            collection = null;
            downstream.onSuccess(c);
        }

        @Override
        public void onSubscribe(Disposable upstreamDisposable) {
            // validate rejects a second upstream, so the downstream is subscribed only once. It
            // receives this object, so its dispose reaches the upstream.
            if (DisposableHelper.validate(upstream, upstreamDisposable)) {
                upstream = upstreamDisposable;

                downstream.onSubscribe(this);
            }

        }

        @Override
        public boolean isDisposed() {
            // Both methods delegate to upstream, which is set only in onSubscribe, so they must
            // not be called before it.
            return upstream.isDisposed();
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }
    }
}
