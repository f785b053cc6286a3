/*
 * Wraps a Provider2 so that the wrapped get runs at most once per wrapper. Every later call
 * returns the cached result, and the wrapped provider is released once that result exists.
 */
package unnamed;

public class SingletonProvider2<T> implements Provider2<T> {
    /**
     * A marker object of its own, so a provider that returns null still counts as done and is not
     * called again.
     */
    public static final Object unsetMarker = new Object();
    /**
     * Volatile, so the unlocked first read in get sees a value that was fully published by another
     * thread.
     */
    public volatile Object instance = unsetMarker;
    public volatile Provider2<T> provider;

    public SingletonProvider2(Provider2<T> provider) {
        this.provider = provider;
    }

    // Double-checked locking; the provider is dropped once the instance exists.
    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        Object result = this.instance;
        if (result == unsetMarker) {
            synchronized (this) {
                result = this.instance;
                if (result == unsetMarker) {
                    result = this.provider.get();
                    this.instance = result;
                    this.provider = null;
                }
            }
        }
        return (T) result;
    }
}
