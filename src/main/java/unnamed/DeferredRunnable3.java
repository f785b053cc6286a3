/*
 * Runnable that forces the wrapped lazy value by calling its get method when run.
 */
package unnamed;

public final class DeferredRunnable3 implements Runnable {
    public final LazyValue target;

    public DeferredRunnable3(LazyValue lazyValue) {
        this.target = lazyValue;
    }

    @Override
    public final void run() {
        this.target.get();
    }
}
