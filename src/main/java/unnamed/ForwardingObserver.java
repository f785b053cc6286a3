package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Passes a single source's result on to the downstream observer, keeping the upstream
 * {@link Disposable} in the parent's field, so that disposing of the parent reaches it.
 */
public final class ForwardingObserver<T> implements SingleObserver2<T> {
    public final AtomicReference<Disposable> parent;
    public final SingleObserver2<? super T> downstream;

    public ForwardingObserver(AtomicReference<Disposable> parent, SingleObserver2<? super T> downstream) {
        this.parent = parent;
        this.downstream = downstream;
    }

    @Override
    public void onSubscribe(Disposable d) {
        DisposableHelper.replace(parent, d);
    }

    @Override
    public void onSuccess(T value) {
        downstream.onSuccess(value);
    }

    @Override
    public void onError(Throwable e) {
        downstream.onError(e);
    }
}
