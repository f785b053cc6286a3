/*
 * Wraps a Supplier3 so its first result is computed once and returned on every later call. get
 * uses double-checked locking on the volatile instance field, with UNINITIALIZED as the empty
 * marker, and drops the wrapped provider after use.
 */
package unnamed;

/** Provider decorator that caches the first value it provides. */
public final class ScopedProvider implements Supplier3 {
	public static final Object UNINITIALIZED = new Object();

	public volatile Supplier3 provider;
	public volatile Object instance;

	public ScopedProvider(Supplier3 provider) {
		this.instance = UNINITIALIZED;
		this.provider = provider;
	}

	/** Wrap the provider if not scoped. */
	@SuppressWarnings("unchecked")
	public static <P extends Supplier3<T>, T> Supplier3<T> wrap(final P provider) {
		// Wrapping an already scoped provider returns it unchanged, so no second cache layer is
		// added.
		if (provider instanceof ScopedProvider) {
			// Avoid wrapping the provider multiple times.
			return provider;
		}
		return new ScopedProvider(provider);
	}

	@Override public Object get() {
		Object result = instance;
		if (result == UNINITIALIZED) {
			synchronized (this) {
				result = instance;
				if (result == UNINITIALIZED) {
					result = provider.get();
					// If provider.get() re-entered this get on the same thread, instance is
					// already set; the same object is accepted, a different one throws
					// IllegalStateException.
					checkNotRecursive(instance, result);
					instance = result;
					provider = null;
				}
			}
		}
		return result;
	}

	public static Object checkNotRecursive(Object instance, Object result) {
		if (instance != UNINITIALIZED && instance != result) {
			throw new IllegalStateException("Scoped provider was invoked recursively returning "
					+ "different results: " + instance + " & " + result + ". This is likely "
					+ "due to a circular dependency.");
		}
		return result;
	}
}
