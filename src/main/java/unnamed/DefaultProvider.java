/*
 * Supplies executors, creating a new single-thread executor on every get call instead of returning
 * a shared one.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class DefaultProvider implements Supplier3<Executor> {
    public static final Supplier3 INSTANCE = new DefaultProvider();

    @Override
    public Executor get() {
        return Executors.newSingleThreadExecutor();
    }
}
