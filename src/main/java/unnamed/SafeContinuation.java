package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class SafeContinuation<T> extends i1a<T> {
    public static final AtomicIntegerFieldUpdater decisionUpdater = AtomicIntegerFieldUpdater.newUpdater(SafeContinuation.class, "_decision");

    // 0 - undecided, the result is kept without dispatching it
    // 1 - the result has to be dispatched
    // 2 - already resumed while undecided
    public volatile int _decision = 0;

    @Override
    public void H(Object result) {
        m0(result);
    }

    @Override
    public void m0(Object result) {
        do {
            int decision = _decision;
            // Undecided (0): the CAS to 2 records that the result arrived first, and nothing is
            // dispatched now. A lost CAS means the state changed, so the loop re-reads it.
            if (!(decision != 0)) {
                if (decisionUpdater.compareAndSet(this, 0, 2)) {
                    return;
                }
            } else if (decision == 1) {
                // Dispatch the result to the waiting continuation
                x0a.b(pc9.s0(d), pc9.g1(result, d), null, 2);
                return;
            } else {
                // Any state other than 0 or 1 means a second resume, which is rejected.
                throw new IllegalStateException("Already resumed".toString());
            }
        } while (true);
    }

    public SafeContinuation(aq9 context, yp9<? super T> delegate) {
        super(context, delegate);
    }
}
