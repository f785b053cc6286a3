/*
 * Packages a query on the measurement service's store as a Callable for deferred execution,
 * passing the three strings captured at construction unchanged to query.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class DeferredQuery implements Callable {
    public final MeasurementService owner;
    public final String first;
    public final String second;
    public final String third;

    public DeferredQuery(MeasurementService measurementService, String str, String str2, String str3) {
        this.owner = measurementService;
        this.first = str;
        this.second = str2;
        this.third = str3;
    }

    @Override
    public final Object call() throws Exception {
        // Initialization runs first so getStore is only called after it.
        this.owner.host.ensureInitialized();
        return this.owner.host.getStore().query(this.first, this.second, this.third);
    }
}
