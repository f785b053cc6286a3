/*
 * Defers a ReportingClient.process call with a fixed client and config so that it can be submitted
 * as a Callable; call returns whatever process returns.
 */
package unnamed;

import java.util.concurrent.Callable;

public class OwnerCallable implements Callable {

    public final ReportingClient owner;

    public final ReportingConfig request;

    public OwnerCallable(final ReportingClient owner, final ReportingConfig request) {
        super();
        this.owner = owner;
        this.request = request;
    }

    @Override
    public Object call() throws Exception {
        return ReportingClient.process(this.owner, this.request);
    }

}
