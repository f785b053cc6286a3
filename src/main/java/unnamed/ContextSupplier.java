package unnamed;

import android.content.Context;

/**
 * Supplies the application context held by the local testing module.
 */
public final class ContextSupplier implements Supplier2<Context>, Supplier3<Context> {
    public final LocalTestingConfig module;

    public ContextSupplier(LocalTestingConfig module) {
        this.module = module;
    }

    @Override
    public Context get() {
        return module.context;
    }
}
