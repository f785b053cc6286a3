/*
 * Emits one value and then completes, separately for each subscriber. A per-subscription flag lets
 * a dispose made inside onSubscribe or onNext stop what would follow.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Pushes one item and completes, for each observer; nothing is pushed once the observer disposes.
 */
public final class ObservableJust<T> extends BaseViewHolder2<T> {
    public final T value;

    public ObservableJust(T value) {
        this.value = value;
    }

    @Override
    public void subscribeActual(ResultObserver<? super T> observer) {
        // A fresh flag for each subscription, so one observer disposing does not affect another.
        AtomicBoolean disposed = new AtomicBoolean();
        observer.onSubscribe(new Disposable() {
            @Override
            public void dispose() {
                disposed.set(true);
            }

            @Override
            public boolean isDisposed() {
                return disposed.get();
            }
        });
        if (!disposed.get()) {
            observer.onNext(value);
            // Checked again because the observer may dispose from inside onNext.
            if (!disposed.get()) {
                observer.onComplete();
            }
        }
    }
}
