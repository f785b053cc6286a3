/*
 * Each AppServices2 lookup is forwarded to the FetchConfig given at construction. Some lookups
 * call a getter on the config and others read one of its public fields. resetRepository and
 * flushRepository act on whichever repository the config returns at the moment of the call.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import android.content.Context;

/**
 * Adapter that exposes a FetchConfig through the AppServices2 interface; every getter reads the
 * config on each call, so nothing is cached here.
 */
public class AppServicesWrapper implements AppServices2 {
    public final FetchConfig config;

    public AppServicesWrapper(FetchConfig config) {
        // Rejecting null here lets every later method dereference config without its own check.
        Preconditions.checkNotNull(config);
        this.config = config;
    }

    @Override // unnamed.AppServices2
    public Repository getRepository() {
        return this.config.getRepository();
    }

    @Override // unnamed.AppServices2
    public Analytics getAnalytics() {
        // Analytics, context and network come straight from public fields of the config, while the
        // other services go through its getters.
        return this.config.analytics;
    }

    @Override // unnamed.AppServices2
    public Preferences getPreferences() {
        return this.config.getPreferences();
    }

    public void resetRepository() {
        this.config.getRepository().reset();
    }

    public void flushRepository() {
        this.config.getRepository().flush();
    }

    public Settings getSettings() {
        return this.config.getSettings();
    }

    public Storage getStorage() {
        return this.config.getStorage();
    }

    public Transport getTransport() {
        return this.config.getTransport();
    }

    @Override // unnamed.AppServices2
    public Context getContext() {
        return this.config.context;
    }

    public PersistedConfig getConfig() {
        return this.config.getPersistedConfig();
    }

    @Override // unnamed.AppServices2
    public Network getNetwork() {
        return this.config.network;
    }
}
