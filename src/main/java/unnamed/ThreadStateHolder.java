package unnamed;

/**
 * Gives each thread its own ThreadTarget. The first call on a thread creates a ThreadDispatch for
 * that thread and caches it; later calls on the same thread return it.
 */
public final class ThreadStateHolder {
	public static final ThreadStateHolder INSTANCE = null;
	public static final ThreadLocal<ThreadTarget> threadState = new ThreadLocal<>();

	public static final ThreadTarget current() {
		ThreadTarget it = threadState.get();

		if (it == null) {
			it = new ThreadDispatch(Thread.currentThread());
			threadState.set(it);
		}

		return it;
	}
}
