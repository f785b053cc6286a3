/*
 * Reads a requested flag value for the service's app id into a shared reference, then wakes a
 * thread waiting on that reference.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ResultSetterTask implements Runnable {
    public final  MeasurementService   owner;
    public final  AtomicReference result;

    public ResultSetterTask (MeasurementService owner, AtomicReference result) {
        this.owner  = owner;
        this.result = result;
    }

    @Override
    public final void run () {
        // notify needs the reference's monitor; calling it in finally wakes the waiter even when
        // initialization or the lookup throws, leaving the reference unset.
        synchronized (this.result) {
            try {
                final AtomicReference reference   = this.result;
                final ProcessInfo     processInfo = this.owner . runtime.processInfo;
                final AdService3      service     = this.owner.getService();
                service.ensureInitialized();
                reference.set(processInfo.getFlagValue(service.appId, MeasurementFlags.REQUESTED_VALUE));
            } finally {
                this.result.notify();
            }
        }
    }
}
