/*
 * Delivers at most one value to an observer, tracked by an integer state kept in the base class.
 */
package unnamed;

public class SingleEmitter<T> extends AtomicQueue<T> {

    public final ResultObserver<? super T> observer;
    public T value;

    public SingleEmitter(ResultObserver<? super T> observer) {
        this.observer = observer;
    }

    @Override
    public final void clear() {
        lazySet(32);
        this.value = null;
    }

    @Override
    public final boolean isDisposed() {
        return get() == 4;
    }

    @Override
    public void dispose() {
        set(4);
        this.value = null;
    }

    public final void emitValue(T value) {
        int state = get();
        // Mask 54 covers states 2, 4, 16 and 32, so only state 0 or 8 emits; a second call finds 2
        // or 16 and returns.
        if ((state & 54) == 0) {
            ResultObserver<? super T> observer = this.observer;
            // State 8 is set by requestFusion: the value is parked for poll, and onNext(null) only
            // signals that it is ready.
            if (state == 8) {
                this.value = value;
                lazySet(16);
                observer.onNext(null);
            } else {
                lazySet(2);
                observer.onNext(value);
            }
            // onComplete is skipped if the observer disposed inside onNext.
            if (get() != 4) {
                observer.onComplete();
            }
        }
    }

    @Override
    public final int requestFusion(int mode) {
        if ((mode & 2) == 0) {
            return 0;
        }
        lazySet(8);
        return 2;
    }

    @Override
    public final boolean isEmpty() {
        return get() != 16;
    }

    @Override
    public final T poll() throws Exception {
        // Only state 16 holds a value; poll takes it once and moves to 32, so a second poll
        // returns null.
        if (get() != 16) {
            return null;
        }
        T value2 = this.value;
        this.value = null;
        lazySet(32);
        return value2;
    }
}
