/*
 * Supplies the local testing directory on each get call, resolving it from the context returned by
 * the wrapped supplier, which must be a ContextSupplier or the cast throws.
 */
package unnamed;

import android.content.Context;

public final class ContextSupplier2 implements Supplier2, Supplier3 {
    public final Supplier3<Context> contextProvider;

    public ContextSupplier2(Supplier3<Context> supplier3) {
        this.contextProvider = supplier3;
    }

    @Override
    public final Object get() {
        return LocalTestingConfig.getLocalTestingDir(((ContextSupplier) this.contextProvider).get());
    }
}
