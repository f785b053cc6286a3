/*
 * Each get call asks the wrapped supplier for a Context and returns a new ContextBound around it;
 * a supplier that is not an ApplicationContextProvider fails the cast.
 */
package unnamed;

import android.content.Context;

public final class ContextBoundFactory implements Supplier {
    public final Supplier<Context> contextProvider;

    public ContextBoundFactory(Supplier<Context> supplier) {
        this.contextProvider = supplier;
    }

    @Override
    public final Object get() {
        Context context = ((ApplicationContextProvider) contextProvider).get();
        return new ContextBound(context);
    }
}
