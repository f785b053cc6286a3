/*
 * Resets its frontend for the given id with the flag set, then asks the frontend's service client
 * for a value into a fresh AtomicReference, in that order.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ResetRunnable implements Runnable {
    public final MeasurementFrontend owner;
    public final long id;

    public ResetRunnable(MeasurementFrontend owner, long id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public final void run() {
        this.owner.reset(this.id, true);
        MeasurementFrontend state = this.owner;
        state.getServiceClient().requestValue(new AtomicReference<>());
    }
}
