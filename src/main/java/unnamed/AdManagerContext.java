/*
 * Gathers an ad manager's collaborators into one object set at construction: a provider factory,
 * selector, config manager, request dispatcher and clock. AdSlotData groups a list of slot items
 * with their notifier, ad space type and an enabled flag.
 */
package unnamed;

import com.opera.android.ads.config.AdConfigManager;

import java.util.List;

public class AdManagerContext {
    public final AdProviderFactory providerFactory;

    public final AdSelector adProvider;

    public final AdConfigManager configManager;

    public final RequestDispatcher3 requestFactory;

    /**
     * Unlike the other collaborators this field is not final, so the clock can be replaced after
     * construction.
     */
    public Clock callback;

    public AdManagerContext(AdProviderFactory providerFactory,
                     AdSelector adProvider,
                     AdConfigManager configManager,
                     RequestDispatcher3 requestFactory,
                     Clock callback){
        this.providerFactory = providerFactory;
        this.adProvider = adProvider;
        this.configManager = configManager;
        this.requestFactory = requestFactory;
        this.callback = callback;
    }

    public interface AdProviderFactory {
        AdEventReporter create(AdSpaceType request);
    }

    /**
     * Immutable holder; the slots list is kept as passed in, so changes made to that list through
     * other references show here.
     */
    public static class AdSlotData {
        public final DataObserverNotifier placement;
        public final List<ListItem2> slots;
        public final AdSpaceType adKey;
        public final boolean enabled;

        public AdSlotData(List<ListItem2> slots, DataObserverNotifier placement, AdSpaceType adKey, boolean enabled) {
            this.slots = slots;
            this.placement = placement;
            this.adKey = adKey;
            this.enabled = enabled;
        }
    }
}
