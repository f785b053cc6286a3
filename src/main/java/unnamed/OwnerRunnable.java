/*
 * Runnable that invokes the callback of the wrapper's owner, reading it through the fields at run
 * time.
 */
package unnamed;

public final class OwnerRunnable implements Runnable {
    public final ListenerWrapper2 wrapper;

    public OwnerRunnable(ListenerWrapper2 wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final void run() {
        this.wrapper.owner.callback.invoke();
    }
}
