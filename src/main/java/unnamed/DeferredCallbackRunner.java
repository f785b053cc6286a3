/*
 * Runs the holder's callback, if one is set, while holding the holder's lock, so it cannot overlap
 * other code synchronized on that lock.
 */
package unnamed;

public final class DeferredCallbackRunner implements Runnable {
    public final CallbackHolder holder;

    public DeferredCallbackRunner(CallbackHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        synchronized (holder.lock) {
            if (holder.callback != null) {
                holder.callback.invoke();
            }
        }
    }
}
