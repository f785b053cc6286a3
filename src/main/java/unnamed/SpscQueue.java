/*
 * A bounded queue for one producer thread and one consumer thread, built on an atomic array in
 * which a null slot means free and each index wraps through mask. The producer checks ahead by
 * lookAheadStep slots, then writes without further checks until it reaches producerLimit. The
 * consumer nulls each slot it takes.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class SpscQueue<E> extends AtomicReferenceArray<E> implements BlockingPollQueue<E> {
    public static final Integer maxLookaheadStep = Integer.getInteger("jctools.spsc.max.lookahead.step", 4096);
    public final int lookAheadStep;
    public final int mask;
    public final AtomicLong producerIndex = new AtomicLong();
    public final AtomicLong consumerIndex = new AtomicLong();
    public long producerLimit;

    public SpscQueue(final int capacity) {
        super(AsyncTasks.roundToPowerOfTwo(capacity));
        mask = length() - 1;
        // Example: capacity 100 gives a step of min(25, 4096) = 25; 4096 is the default cap when
        // the system property is unset.
        lookAheadStep = Math.min(capacity / 4, maxLookaheadStep);
    }

    @Override
    public void clear() {
        while (poll() != null || !isEmpty()) {
            // drain until empty
        }
    }

    @Override
    public boolean isEmpty() {
        return producerIndex.get() == consumerIndex.get();
    }

    @Override
    public boolean offer(final E e) {
        if (null == e) {
            throw new NullPointerException("Null is not a valid element");
        }

        final long producerIndex = this.producerIndex.get();
        final int offset = (int) producerIndex & mask;
        if (producerIndex >= producerLimit) {
            // A free slot lookAheadStep ahead means the slots before it are free too, since the
            // consumer empties them in order. Otherwise only the current slot decides, and a
            // filled slot means the queue is full.
            final int lookAheadElementOffset = (int) (producerIndex + lookAheadStep) & mask;
            if (null == get(lookAheadElementOffset)) {
                producerLimit = producerIndex + lookAheadStep;
            } else {
                if (null != get(offset)) {
                    return false;
                }
            }
        }
        lazySet(offset, e);
        this.producerIndex.lazySet(producerIndex + 1);
        return true;
    }

    @Override
    public E poll() {
        final long consumerIndex = this.consumerIndex.get();
        final int index = (int) consumerIndex & mask;
        final E e = get(index);
        if (null == e) {
            return null;
        }
        this.consumerIndex.lazySet(consumerIndex + 1);
        lazySet(index, null);
        return e;
    }
}
