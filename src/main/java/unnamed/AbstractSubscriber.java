package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base for queue-style types that never accept offered items.
 *
 * @param <T> the element type
 */
public abstract class AbstractSubscriber<T> extends AtomicInteger implements QueueSubscription<T>{
	/**
	 * Always throws, and being final, subclasses cannot change that.
	 */
	@Override
	public final boolean offer(T o) {
		throw new UnsupportedOperationException("Should not be called!");
	}
}
