package unnamed;

import java.util.Set;

/**
 * A tag placement (Facebook or Google tag): its ad opens in a web view from the config's
 * tagOpenUrl. It names no format.
 */
public class WebviewPlacement extends AdPlacement {
    public final String url;

    public WebviewPlacement(String accessId, String abTestSnapshot, double averageEcpmInUsd,
                            double ecpmModifierUsd, long id, String adKey, String providerName,
                            Set<AdSpaceType> spaceTypes, PlacementType type,
                            int maxTimeToCacheAdInMinutes, ScheduleKey schedule, String url) {
        super(accessId, abTestSnapshot, null, averageEcpmInUsd, ecpmModifierUsd, id, adKey,
                providerName, spaceTypes, type, maxTimeToCacheAdInMinutes, schedule);
        this.url = url;
    }
}
