package unnamed;

import kotlin.coroutines.CoroutineContext;

/**
 * The states saved by several thread context elements of one context, in fold order.
 */
public final class ThreadStateStack {
    public final CoroutineContext owner;
    public final Object[] values;
    public int size;

    public ThreadStateStack(CoroutineContext owner, int count) {
        this.owner = owner;
        this.values = new Object[count];
    }
}
