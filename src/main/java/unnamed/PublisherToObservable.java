/*
 * Bridges a Flow2 source, which signals through a Subscription, into a BaseViewHolder2 observer
 * chain. subscribeActual wraps each observer in an ObserverSubscriber, which forwards each signal
 * and lets the observer dispose by cancelling. It also requests Long.MAX_VALUE, so demand is
 * unbounded. ElementAtObserver is a separate observer that counts items from zero, delivers the
 * one at index as a single success and disposes upstream. On early completion it delivers
 * defaultItem, or a NoSuchElementException when that is null.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class PublisherToObservable<T> extends BaseViewHolder2<T> {
    public final Flow2<? extends T> source;

    public PublisherToObservable(Flow2<? extends T> source2) {
        this.source = source2;
    }

    @Override // unnamed.BaseViewHolder2
    public void subscribeActual(ResultObserver<? super T> observer) {
        this.source.subscribe(new ObserverSubscriber<>(observer));
    }

    public static final class ObserverSubscriber<T> implements ResultListener2<T>, Disposable {
        public final ResultObserver<? super T> downstream;
        public Subscription upstream;

        public ObserverSubscriber(ResultObserver<? super T> observer) {
            this.downstream = observer;
        }

        @Override // unnamed.Disposable
        public void dispose() {
            // Throws if called before onSubscribe, because upstream is still null then.
            this.upstream.cancel();
            // isDisposed detects disposal by comparing against this CANCELLED marker.
            this.upstream = ObjectsUtil.CANCELLED;
        }

        @Override // unnamed.Disposable
        public boolean isDisposed() {
            return this.upstream == ObjectsUtil.CANCELLED;
        }

        @Override // unnamed.ResultListener2
        public void onComplete() {
            this.downstream.onComplete();
        }

        @Override // unnamed.ResultListener2
        public void onError(Throwable error) {
            this.downstream.onError(error);
        }

        @Override // unnamed.ResultListener2
        public void onNext(T t) {
            this.downstream.onNext(t);
        }

        @Override // unnamed.ResultListener2
        public void onSubscribe(Subscription subscription) {
            // The subscription is stored only when ObjectsUtil.validate accepts it against the
            // current field.
            if (ObjectsUtil.validate(this.upstream, subscription)) {
                this.upstream = subscription;
                // The observer receives its Disposable before request is called, so it can dispose
                // before any item that request delivers.
                this.downstream.onSubscribe(this);
                subscription.request(Long.MAX_VALUE);
            }
        }
    }

    public static final class ElementAtObserver<T> implements ResultObserver, Disposable {
        public final T defaultItem;
        public final SingleObserver2<? super T> downstream;
        /**
         * Blocks every signal after the first terminal one, including an onComplete that may still
         * arrive after a success.
         */
        public boolean done;
        public final long index;
        public Disposable upstream;
        public long count;

        public ElementAtObserver(SingleObserver2<? super T> observer, long index, T defaultItem) {
            this.downstream = observer;
            this.index = index;
            this.defaultItem = defaultItem;
        }

        @Override // unnamed.Disposable
        public void dispose() {
            this.upstream.dispose();
        }

        @Override // unnamed.Disposable
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override // unnamed.ResultObserver
        public void onComplete() {
            if (!this.done) {
                this.done = true;
                if (this.defaultItem != null) {
                    this.downstream.onSuccess(this.defaultItem);
                } else {
                    this.downstream.onError(new NoSuchElementException());
                }
            }
        }

        @Override // unnamed.ResultObserver
        public void onError(Throwable error) {
            // An error after the result has been delivered goes to reportError instead of reaching
            // downstream a second time.
            if (this.done) {
                CoroutineBuilders.reportError(error);
                return;
            }
            this.done = true;
            this.downstream.onError(error);
        }

        @Override // unnamed.ResultObserver
        public void onNext(Object t) {
            if (!this.done) {
                long current = this.count;
                // index counts from zero. With index 2 and items a, b, c, count goes 0, then 1,
                // then c matches and is delivered.
                if (current == this.index) {
                    this.done = true;
                    this.upstream.dispose();
                    this.downstream.onSuccess((T) t);
                    return;
                }
                this.count = current + 1;
            }
        }

        @Override // unnamed.ResultObserver
        public void onSubscribe(Disposable disposable) {
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }
    }
}
