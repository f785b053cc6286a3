package unnamed;

import java.util.EnumMap;
import java.util.Map;

/**
 * Which ad providers the ad config may use: a listed provider is supported, and enabled when its
 * entry says so; a provider not listed answers the default passed in.
 */
public class ProviderAvailability implements ProviderFilter {
    public final Map<AdProvider2, Boolean> providers;

    public ProviderAvailability(Map<AdProvider2, Boolean> providers) {
        this.providers = new EnumMap<>(AdProvider2.class);
        this.providers.putAll(providers);
    }

    public boolean isSupported(AdProvider2 provider, boolean defaultValue) {
        return providers.containsKey(provider) || defaultValue;
    }

    public boolean isEnabled(AdProvider2 provider, boolean defaultValue) {
        Boolean enabled = providers.get(provider);
        return enabled != null ? enabled : defaultValue;
    }
}
