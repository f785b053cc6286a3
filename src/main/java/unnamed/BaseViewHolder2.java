package unnamed;

/**
 * Base of the push sources: {@link #subscribe} checks the observer and runs the source's own
 * {@link #subscribeActual}. An error thrown there, which can no longer reach the observer by the
 * rules of the protocol, is reported and rethrown as a NullPointerException.
 */
public abstract class BaseViewHolder2<T> implements Source<T> {

    @Override
    public final void subscribe(ResultObserver<? super T> observer) {
        Preconditions3.requireNonNull(observer, "observer is null");
        try {
            subscribeActual(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            CoroutineBuilders.throwIfFatal(e);
            CoroutineBuilders.onError(e);
            NullPointerException npe = new NullPointerException("subscribeActual failed; see the cause");
            npe.initCause(e);
            throw npe;
        }
    }

    /** Subscribes to this source on the scheduler, so its work runs there. */
    public final BaseViewHolder2<T> subscribeOn(Scheduler scheduler) {
        Preconditions3.requireNonNull(scheduler, "scheduler is null");
        return new ObservableSubscribeOn<>(this, scheduler);
    }

    /** Delivers this source's values and end on the scheduler. */
    public final BaseViewHolder2<T> observeOn(Scheduler scheduler) {
        Preconditions3.requireNonNull(scheduler, "scheduler is null");
        return new ObservableObserveOn<>(this, scheduler, false, Flowable.BUFFER_SIZE);
    }

    /** Runs the action once the stream ends or is disposed. */
    public final BaseViewHolder2<T> doFinally(CompletableAction onFinally) {
        Preconditions3.requireNonNull(onFinally, "onFinally is null");
        return new ObservableDoFinally<>(this, onFinally);
    }

    public final <R> BaseViewHolder2<R> map(ApplyFunction<? super T, ? extends R> mapper) {
        Preconditions3.requireNonNull(mapper, "mapper is null");
        return new ObservableMap<>(this, mapper);
    }

    /** Subscribes the callbacks; the returned handle ends the subscription. */
    public final Disposable subscribe(ThrowingConsumer<? super T> onNext, ThrowingConsumer<? super Throwable> onError,
            CompletableAction onComplete, ThrowingConsumer<? super Disposable> onSubscribe) {
        CallbackObserver2<T> observer = new CallbackObserver2<>(onNext, onError, onComplete, onSubscribe);
        subscribe(observer);
        return observer;
    }

    /** Subscribes the observer to this source; called once per subscription. */
    public abstract void subscribeActual(ResultObserver<? super T> observer);
}
