package unnamed;

/**
 * A provider that computes its delegate's value once and memoizes it, with factories that wrap
 * providers this way.
 *
 * <p>This class is thread-safe.
 */
public final class ProviderUtils<T> implements Supplier3<T>, Supplier2<T>{

    /**
     * Sentinel for "not computed yet", kept separate from null so that a delegate returning null
     * is memoized too.
     */
    public static final Object UNINITIALIZED = new Object();

    public volatile Object instance = ProviderUtils.UNINITIALIZED;

    public volatile Supplier3<T> delegate;

  /**
     * Returns a {@link Supplier3} wrapping {@code delegate} that asserts no recursive
     * initialization occurs, and lazily initializes exactly once per object instance. A delegate
     * that is already wrapped is returned as it is.
     *
     * @param delegate the backing {@link Supplier3} to wrap
     * @return a memoizing {@link Supplier3}
     */
    public static <P extends Supplier3<T>, T> Supplier3<T> provider(P delegate) {
      return (delegate instanceof ProviderUtils) ? delegate : new ProviderUtils<T>(delegate);
    }

    /**
     * A provider that is already a Supplier2 is returned unwrapped. A null provider fails the
     * instanceof test and then throws NullPointerException here.
     */
    public static <P extends Supplier3<T>, T> Supplier2<T> wrapLazy(P provider) {
      if (provider instanceof Supplier2) {
        return (Supplier2<T>) provider;
      }
      if (provider == null) {
        throw new NullPointerException();
      }
      return new ProviderUtils<T>(provider);
    }

  /**
     * Wraps the given {@link Supplier3}, memoizing the value in a thread-safe manner.
     */
    public ProviderUtils(Supplier3<T> callable) {
      this.delegate = callable;
    }

  @Override
  public final T get() {
    @SuppressWarnings("unchecked")
    T value = (T) this.instance;
    if (value == UNINITIALIZED) {
      synchronized (this) {
        // Read again under the lock: another thread may have stored the value while this one
        // waited.
        value = (T) this.instance;
        if (value == UNINITIALIZED) {
          value = delegate.get();

          // delegate.get() may have re-entered get() on this thread and stored a value. An equal
          // reference is accepted; a different one throws.
          T v2 = (T) this.instance;
          // Recheck state because it may have been modified reentrantly
          if (v2 != UNINITIALIZED && v2 != value) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning "
                + "different results: " + v2 + " & " + value + ". This is likely due to a "
                + "circular dependency.");
          }
          // The volatile write publishes the value to the unlocked read above. After this, the
          // delegate is never called again.
          this.instance = value;
          // Clear reference.
          delegate = null;
        }
      }
    }
    return value;
  }
}
