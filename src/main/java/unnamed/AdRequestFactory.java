package unnamed;

import java.util.EnumMap;
import java.util.Map;

/** Makes the ad config request; the app has a loader for every provider, so all are supported and enabled. */
public class AdRequestFactory {
    public ConfigRequestBuilder create(ConfigSettings settings, FeedbackProvider feedbackProvider) {
        Map<AdProvider2, Boolean> providers = new EnumMap<>(AdProvider2.class);
        for (AdProvider2 provider : AdProvider2.values()) {
            providers.put(provider, true);
        }
        return new ConfigRequestBuilder(settings, feedbackProvider, new ProviderAvailability(providers));
    }
}
