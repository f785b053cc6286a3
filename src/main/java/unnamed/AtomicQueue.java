/*
 * Fused-queue base built on AtomicInteger whose offer always throws UnsupportedOperationException,
 * so items are never added through offer.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class AtomicQueue<T> extends AtomicInteger implements FusedQueue<T>, Disposable {

    @Override
    public final boolean offer(T t) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
