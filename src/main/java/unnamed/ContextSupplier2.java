package unnamed;

import android.content.Context;

/**
 * Supplies the local testing directory for the context taken from contextProvider.
 */
public final class ContextSupplier2 implements Supplier2 {
    public final Supplier2<Context> contextProvider;

    public ContextSupplier2(Supplier2<Context> supplier2) {
        this.contextProvider = supplier2;
    }

    @Override
    public final Object get() {
        // The cast means contextProvider must actually be a ContextSupplier, or this throws
        // ClassCastException.
        return LocalTestingConfig.getLocalTestingDir(((ContextSupplier) this.contextProvider).get());
    }
}
