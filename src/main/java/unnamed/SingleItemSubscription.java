package unnamed;

/** Relays a single value to a subscriber, either after a request or through polling. */
public class SingleItemSubscription<T>
        extends AtomicSubscriptionBase<T> {

    /**
     * State values: 0 idle, 1 value waiting, 2 request waiting, 3 delivered, 4 cancelled, 8 fused
     * idle, 16 fused value ready, 32 fused consumed.
     */
    public final Subscriber2<? super T> actual;

    public T value;


    public SingleItemSubscription(Subscriber2<? super T> actual) {
        this.actual = actual;
    }

    @Override
    public final int resolveIndex(int mode) {
        // Only a mode with bit 2 set is granted; the state then switches to polling (8).
        if ((mode & 2) != 0) {
            lazySet(8);
            return 2;
        }
        return 0;
    }

    @Override
    public final void request(long n) {
        // Invalid amounts are ignored; any valid n counts once since only one value exists.
        if (ObjectsUtil.validate(n)) {
            for (; ; ) { // await the value to be delivered or the request to be recorded
                int state = get();
                if ((state & ~1) != 0) { // already requested, fused or cancelled
                    return;
                }
                if (state == 1) { // the value was delivered before the request
                    if (compareAndSet(1, 3)) {
                        T v = value;
                        if (v != null) {
                            value = null; // aid the GC
                            Subscriber2<? super T> a = actual;
                            a.onNext(v);
                            // onComplete is skipped if onNext cancelled the subscription.
                            if (get() != 4) {
                                a.onComplete();
                            }
                        }
                    }
                    return;
                }
                // try to declare there is an outstanding request
                if (compareAndSet(0, 2)) {
                    return;
                }
            }
        }
    }

    @Override
    public void cancel() {
        set(4);
        value = null;
    }

    @Override
    public final boolean isEmpty() {
        // Only state 16 holds a value to poll; every other state reads as empty.
        return get() != 16;
    }

    @Override
    public final T poll() {
        if (get() == 16) {
            // 32 marks the value as taken, so a second poll returns null.
            lazySet(32);
            T v = value;
            value = null; // aid the GC
            return v;
        }
        return null;
    }

    @Override
    public final void clear() {
        lazySet(32);
        value = null; // aid the GC
    }

    public final void complete(T value) {
        int state = get();
        for (; ; ) {
            if (state == 8) { // the poll mode is set
                this.value = value;
                // make the value available for polling and deliver onNext + onComplete
                lazySet(16);
                Subscriber2<? super T> a = actual;
                a.onNext(value);
                if (get() != 4) { // if cancel didn't happen during onNext
                    a.onComplete();
                }
                return;
            }
            // States 1, 3, 4, 16 and 32 mean the value was already handled or cancelled.
            if ((state & ~2) != 0) { // not a request or poll mode, ignore further signals
                return;
            }

            if (state == 2) { // there was a request before this onNext
                lazySet(3);
                Subscriber2<? super T> a = actual;
                a.onNext(value);
                if (get() != 4) { // if cancel didn't happen during onNext
                    a.onComplete();
                }
                return;
            }

            // Remember the value and declare that it is available
            this.value = value;
            // If a request or cancel arrived since the state was read, the loop reconsiders.
            if (compareAndSet(0, 1)) {
                return;
            }
            state = get(); // another race between a request and cancel, try again
            // if there was a cancel in between, clear the value
            if (state == 4) {
                this.value = null;
                return;
            }
            // request got in the way
        }
    }

}
