package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds one Disposable at a time; replacing it does not dispose the old one. Once this is
 * disposed, the held one is disposed and anything put in later is disposed at once.
 */
public final class SequentialDisposable extends AtomicReference<Disposable> implements Disposable {

    public SequentialDisposable() {
    }

    public SequentialDisposable(Disposable initial) {
        lazySet(initial);
    }

    /** Puts next in place of the current one; false, with next disposed, if this is disposed. */
    public boolean replace(Disposable next) {
        return DisposableHelper.replace(this, next);
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return DisposableHelper.isDisposed(get());
    }
}
