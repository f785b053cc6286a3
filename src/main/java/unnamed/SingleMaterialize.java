/*
 * Turns each signal from a source into a Notification2 item. Values become value notifications. An
 * error becomes an error notification followed by normal completion. Completion becomes
 * Notification2.EMPTY followed by completion. As a result, downstream never receives onError, and
 * disposal passes straight to the upstream.
 */
package unnamed;

public final class SingleMaterialize<T> extends BaseHolder2<T, Notification2<T>> {
    public SingleMaterialize(Source<T> source) {
        super(source);
    }

    @Override
    public void subscribeActual(ResultObserver<? super Notification2<T>> resultObserver) {
        this.holder.subscribe(new MaterializeObserver<>(resultObserver));
    }

    public static final class MaterializeObserver<T> implements ResultObserver<T>, Disposable {
        public final ResultObserver<? super Notification2<T>> downstream;
        public Disposable upstream;

        public MaterializeObserver(ResultObserver<? super Notification2<T>> resultObserver) {
            this.downstream = resultObserver;
        }

        @Override
        public void onComplete() {
            // Completion is sent as the EMPTY item before the real onComplete. The raw cast lets
            // the Object-typed constant pass as a Notification2<T>.
            Notification2<Object> empty = Notification2.EMPTY;
            ((ResultObserver) this.downstream).onNext(empty);
            this.downstream.onComplete();
        }

        @Override
        public void onError(Throwable error) {
            NullChecks.requireNonNull(error, "error is null");
            // The error is wrapped in an error notification and sent as an ordinary item, after
            // which the stream completes normally.
            Notification2 notification = new Notification2<>(new NotificationLite.ErrorNotification(error));
            ((ResultObserver) this.downstream).onNext(notification);
            this.downstream.onComplete();
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override
        public void dispose() {
            this.upstream.dispose();
        }

        @Override
        public void onNext(T t) {
            ResultObserver<? super Notification2<T>> resultObserver = this.downstream;
            // A null value is rejected by requireNonNull rather than being wrapped.
            NullChecks.requireNonNull(t, "value is null");
            resultObserver.onNext(new Notification2<>(t));
        }
    }
}
