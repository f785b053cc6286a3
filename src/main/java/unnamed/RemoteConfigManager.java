package unnamed;

import java.util.List;

/**
 * Holds the remote config client with the providers of its default values and the notifier told
 * of changes.
 */
public class RemoteConfigManager {
    public final RemoteConfigClient remoteConfig;
    public final List<DefaultsProvider> defaultsProviders;
    public final NewsBarNotifier notifier;

    public RemoteConfigManager(RemoteConfigClient remoteConfig, List<DefaultsProvider> defaultsProviders,
                               NewsBarNotifier notifier) {
        this.remoteConfig = remoteConfig;
        this.defaultsProviders = defaultsProviders;
        this.notifier = notifier;
        for (DefaultsProvider provider : defaultsProviders) {
            remoteConfig.setDefaultsAsync(provider.getDefaults());
        }
    }
}
