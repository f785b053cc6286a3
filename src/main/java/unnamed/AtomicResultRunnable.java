/*
 * Runnable that looks up a value in the owner's process info under the owner's callback key. It
 * stores the value in a shared AtomicReference and then wakes a thread waiting on that reference.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicResultRunnable implements Runnable {
    public final ResultOwner owner;
    public final AtomicReference result;

    public AtomicResultRunnable(final ResultOwner owner, final AtomicReference result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        // The reference's monitor is held so that notify is legal here, and so that a waiter on
        // the same object wakes only after the value has been set.
        synchronized (this.result) {
            try {
                final AtomicReference result = this.result;
                final ProcessInfo processInfo = this.owner.host.processInfo;
                final ResultCallback callback = this.owner.getCallback();
                callback.init();
                final String key = callback.key;
                result.set(processInfo.getValue(key, Keys.DEFAULT));
            }
            finally {
                // This runs in finally, so the waiter is woken even if the lookup throws; in that
                // case the reference keeps its previous value.
                this.result.notify();
            }
        }
    }
}
