/*
 * Builds, once at construction, the range set that get() later returns. It is empty when the
 * manager has no config or no space config matches the type. Otherwise it holds one interval, made
 * from the space config's placeOffset and replaceQuantity and tagged with the given holder.
 */
package unnamed;

import com.opera.android.ads.config.AdConfigManager;

import java.util.Collections;
import java.util.List;

public class AdConfigSupplier implements Supplier {

    public SortedRangeSet<FilterHolder> adConfigs;

    public AdConfigSupplier(AdConfigManager configManager, FilterHolder holder, AdSpaceType type) {
        AdConfig2 currentConfig = configManager.config;
        SortedRangeSet<FilterHolder> labels;
        if (currentConfig == null) {
            labels = SortedRangeSet.empty();
        } else {
            // Precondition: a space config found for this type must be an IntervalSpaceConfig2, or
            // the cast throws.
            IntervalSpaceConfig2 config = (IntervalSpaceConfig2) ByteUtils.findSpaceConfig(currentConfig.labels, type);
            if (config != null) {
                List<SortedRangeSet.Interval<FilterHolder>> filterHolders = Collections
                        .singletonList(new SortedRangeSet.Interval<>(config.placeOffset, config.replaceQuantity, holder));
                // The set gets no point entries, only the single interval built from the space
                // config.
                labels = new SortedRangeSet<>(Collections.<SortedRangeSet.Entry<FilterHolder>>emptyList(), filterHolders, true, true);
            } else {
                labels = SortedRangeSet.empty();
            }
        }
        adConfigs = labels;
    }

    @Override
    public Object get() {
        return adConfigs;
    }
}
