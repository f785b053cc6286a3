/*
 * Holds a one-shot decision shared between threads: the first value a compare-and-set stores into
 * _consensus wins, and this class never changes it afterwards. process reuses a stored decision or
 * computes a proposal with proposeValue and races to install it. Either way, it passes the winning
 * decision to onDecided and returns it. NO_DECISION_MARKER stands for undecided.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class LockFreeConsensus<T> extends SortableRequest {
    public static final AtomicReferenceFieldUpdater CONSENSUS_UPDATER;
    public volatile Object _consensus;

    // Stores the proposed decision unless another one was already made, and returns the one that stands.
    public final Object decideWith(Object proposed) {
        Object current = this._consensus;
        Object undecided = RetryDecisions.NO_DECISION_MARKER;
        if (current != undecided) {
            return current;
        }
        if (CONSENSUS_UPDATER.compareAndSet(this, undecided, proposed)) {
            return proposed;
        }
        return this._consensus;
    }

    public abstract void onDecided(T t, Object obj);

    public abstract Object proposeValue(T t);

    static {
        CONSENSUS_UPDATER = AtomicReferenceFieldUpdater.newUpdater(LockFreeConsensus.class, Object.class, "_consensus");
    }

    public LockFreeConsensus() {
        this._consensus = RetryDecisions.NO_DECISION_MARKER;
    }

    @Override
    public LockFreeConsensus<?> getRequestInfo() {
        return this;
    }

    @Override
    public final Object process(Object affected) {
        Object decision = this._consensus;
        if (decision == RetryDecisions.NO_DECISION_MARKER) {
            // Several threads may run proposeValue at once; only one proposal is installed, and
            // the losers get the winner's decision back from decideWith.
            decision = decideWith(proposeValue((T) affected));
        }
        onDecided((T) affected, decision);
        return decision;
    }

    public long getSequenceNumber() {
        return 0L;
    }
}
