/*
 * Gives each subscriber its own collection: subscribeActual asks the supplier for a new one, wraps
 * the observer in a CollectObserver and subscribes that to the held source. The observer adds
 * every item to the collection and passes nothing on until the source completes. On completion it
 * sends the filled collection downstream, then completes. An error drops the collection and goes
 * straight downstream. Disposing goes to the upstream.
 */
package unnamed;

import java.util.Collection;
import java.util.concurrent.Callable;

/**
 * Collects every upstream item into one collection and emits it as the only item once the source
 * completes.
 */
public final class CollectSingleOperator<T, U extends Collection<? super T>> extends BaseHolder2<T, U> {

    public final Callable<U> collectionSupplier;

    public CollectSingleOperator(Source<T> source, Callable<U> collectionSupplier) {
        super(source);
        this.collectionSupplier = collectionSupplier;
    }

    @Override
    public void subscribeActual(ResultObserver<? super U> observer) {
        U collection;
        try {
            // The supplier is called once per subscription, so subscribers never share a
            // collection; a null from it is turned into an exception with this message.
            collection = Preconditions3.requireNonNull(collectionSupplier.call(), "The collectionSupplier returned a null collection.");
        } catch (Throwable ex) {
            // Fatal throwables are rethrown here; any other failure, including the null check
            // above, goes to the observer, and the source is never subscribed.
            CoroutineBuilders.throwIfFatal(ex);
            EmptyDisposable.error(ex, observer);
            return;
        }
        holder.subscribe(new CollectObserver<T, U>(observer, collection));
    }

    public static final class CollectObserver<T, U extends Collection<? super T>> implements ResultObserver<T>, Disposable {
        public final ResultObserver<? super U> downstream;

        public U collection;

        public Disposable upstream;

        public CollectObserver(ResultObserver<? super U> downstream, U collection) {
            this.downstream = downstream;
            this.collection = collection;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            collection.add(t);
        }

        @Override
        public void onError(Throwable t) {
            // Letting go of the collection means a failed run never hands on its partial items.
            collection = null;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            // The field is read and cleared before emitting, so this observer no longer holds the
            // collection once it is sent downstream.
            U c = collection;
            collection = null;
            downstream.onNext(c);
            downstream.onComplete();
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
