/*
 * Supplier that builds a new ConfiguredService on each get() from a context and a config drawn
 * from its two suppliers. The context supplier must be a ContextProvider, or the cast throws.
 */
package unnamed;

import android.content.Context;

public final class ServiceFactory4
        implements Supplier3 {
    public final Supplier3<Context> contextProvider;

    public final Supplier3<ServiceConfig> configProvider;

    public ServiceFactory4(Supplier3<Context> contextProvider,
                           Supplier3<ServiceConfig> configProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
    }

    @Override
    public final Object get() {
        Context context = ((ContextProvider) contextProvider).get();

        Object config = configProvider.get();

        return new ConfiguredService(context, (ServiceConfig) config);
    }
}
