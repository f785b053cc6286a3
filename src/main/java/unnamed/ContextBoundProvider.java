/*
 * Hands out a FileService each time get() is called, built from three injected suppliers. The
 * Context is read first, because it decides which of the other two suppliers is asked.
 */
package unnamed;

import android.content.Context;

/**
 * Provides the {@link FileService}: from the settings provider when no local testing directory is set,
 * otherwise from the app provider.
 */
public final class ContextBoundProvider implements Supplier3 {

    public final Supplier3<Context> contextProvider;
    public final Supplier3<SettingsManager2> settingsProvider;
    public final Supplier3<ServiceRegistry> appProvider;

    public ContextBoundProvider(Supplier3<Context> contextProvider,
                                Supplier3<SettingsManager2> settingsProvider,
                                Supplier3<ServiceRegistry> appProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.appProvider = appProvider;
    }

    @Override
    public final Object get() {
        // The field is declared as a generic Supplier3 but is cast to ContextSupplier, so passing
        // any other supplier type fails here with a ClassCastException.
        Context context = ((ContextSupplier) contextProvider).get();
        Supplier2 settings = ProviderUtils.toSupplier2(settingsProvider);
        Supplier2 app = ProviderUtils.toSupplier2(appProvider);
        // Both suppliers are wrapped above, but only the chosen one's get() runs.
        FileService fileService = (FileService) (LocalTestingConfig.getLocalTestingDir(context) == null
                ? settings.get() : app.get());
        Logger5.checkNotNull(fileService);
        return fileService;
    }
}
