/*
 * Supplies a new ContextHolder wrapping the Context taken from another supplier.
 */
package unnamed;

import android.content.Context;

/**
 * Context bound provider.
 */
public final class ContextBoundProvider2 implements Supplier3 {

    public final Supplier3<Context> contextProvider;

    public ContextBoundProvider2(Supplier3<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        // The context is fetched on every get, so each call builds a fresh holder.
        final Context context = contextProvider.get();
        return new ContextHolder(context);
    }
}
