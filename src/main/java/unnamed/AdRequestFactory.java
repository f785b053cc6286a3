package unnamed;

import java.util.Collections;

/** Makes the ad config request; no provider is ruled in or out by the app itself. */
public class AdRequestFactory {
    public ConfigRequestBuilder create(ConfigSettings settings, FeedbackProvider feedbackProvider) {
        return new ConfigRequestBuilder(settings, feedbackProvider, new ProviderAvailability(Collections.emptyMap()));
    }
}
