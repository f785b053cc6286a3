/*
 * Builds a new TransferService on each get call, pulling a Context and a TimingRecorder from their
 * providers at that moment.
 */
package unnamed;

import android.content.Context;

public final class ContextDependentFactory implements Supplier3 {

    public final Supplier3<Context> contextProvider;
    public final Supplier3<TimingRecorder> dependencyProvider;

    public ContextDependentFactory(Supplier3<Context> contextProvider, Supplier3<TimingRecorder> dependencyProvider) {
        this.contextProvider = contextProvider;
        this.dependencyProvider = dependencyProvider;
    }

    @Override
    public final Object get() {
        // The context provider is cast to ContextSupplier, so any other Supplier3 passed in fails
        // here with a ClassCastException.
        Context context = ((ContextSupplier) contextProvider).get();
        // Nothing is cached, so every call yields a fresh service.
        return new TransferService(context, dependencyProvider.get());
    }
}
