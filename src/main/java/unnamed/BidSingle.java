package unnamed;

import java.util.concurrent.Callable;

/**
 * Base of the single-value sources: {@link #subscribe} checks the observer and hands it to
 * {@link #subscribeActual}, where each source does its work.
 */
public abstract class BidSingle<T> implements SingleSource<T> {

    public static <T> BidSingle<T> create(ThrowingSubscriber<T> source) {
        return new SingleCreate<T>(source);
    }

    public static <T> BidSingle<T> fromCallable(Callable<? extends T> callable) {
        return new CallableSingle<T>(callable);
    }

    public static <T> BidSingle<T> just(T value) {
        return new SingleJust2<T>(value);
    }

    public final <R> BidSingle<R> map(ApplyFunction<? super T, ? extends R> mapper) {
        return new SingleMapOperator<T, R>(this, mapper);
    }

    @Override
    public final void subscribe(SingleObserver2<? super T> observer) {
        if (observer == null) {
            throw new NullPointerException("observer is null");
        }
        subscribeActual(observer);
    }

    public abstract void subscribeActual(SingleObserver2<? super T> observer);
}
