/*
 * Supplier that builds a new TransportService on every get() call from nine injected suppliers.
 * Six of them are resolved at call time and their values passed in; the scheduler and both
 * executor suppliers go through ProviderUtils.wrap instead of being resolved here.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ServiceFactory5 implements Supplier3 {

    /**
     * Must be a ContextSupplier, since get() casts it; any other Supplier3 fails there with
     * ClassCastException.
     */
    public final Supplier3<Context> contextProvider;
    public final Supplier3<Clock> clockProvider;
    public final Supplier3<EventStorage> eventStoreProvider;
    public final Supplier3<TaskScheduler> schedulerProvider;
    public final Supplier3<UploadHandler> uploaderProvider;
    public final Supplier3<PersistedConfig> configProvider;
    public final Supplier3<SyncGuard> guardProvider;
    public final Supplier3<Executor> backgroundExecutorProvider;
    public final Supplier3<Executor> uiExecutorProvider;

    public ServiceFactory5(
            Supplier3<Context> contextProvider,
            Supplier3<Clock> clockProvider,
            Supplier3<EventStorage> eventStoreProvider,
            Supplier3<TaskScheduler> schedulerProvider,
            Supplier3<UploadHandler> uploaderProvider,
            Supplier3<PersistedConfig> persistedConfigProvider,
            Supplier3<SyncGuard>  guardProvider,
            Supplier3<Executor> backgroundExecutorProvider,
            Supplier3<Executor> uiExecutorProvider) {

        this.contextProvider = contextProvider;
        this.clockProvider = clockProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.schedulerProvider = schedulerProvider;
        this.uploaderProvider = uploaderProvider;
        this.configProvider = persistedConfigProvider;
        this.guardProvider = guardProvider;
        this.backgroundExecutorProvider = backgroundExecutorProvider;
        this.uiExecutorProvider = uiExecutorProvider;
    }

    @Override
    public final Object get() {
        // The context is resolved first, so a failing cast stops construction before any other
        // supplier is called.
        Context context = ((ContextSupplier) contextProvider).get();
        // The raw Supplier3 makes this return Object, so callers must cast the result to
        // TransportService.
        return new TransportService(
                context,
                clockProvider.get(),
                eventStoreProvider.get(),
                ProviderUtils.wrap(schedulerProvider),
                uploaderProvider.get(),
                configProvider.get(),
                guardProvider.get(),
                ProviderUtils.wrap(backgroundExecutorProvider),
                ProviderUtils.wrap(uiExecutorProvider));
    }
}
