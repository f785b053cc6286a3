/*
 * Packages a three-string storage query against the owner's host as a Callable; the host's
 * initialization check runs first, so the query happens only after it passes.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class ExecuteQueryCallable implements Callable {
    public final MeasurementService owner;
    public final String firstArg;
    public final String secondArg;
    public final String thirdArg;

    public ExecuteQueryCallable(MeasurementService owner, String firstArg, String secondArg, String thirdArg) {
        this.owner = owner;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    public final Object call() throws Exception {
        this.owner.host.checkInitialized();
        return this.owner.host.getStorage().query(this.firstArg, this.secondArg, this.thirdArg);
    }
}
