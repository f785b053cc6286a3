/*
 * An ad placement that adds AdMob targeting keywords; every other setting goes unchanged to
 * AdPlacement.
 */
package unnamed;

import java.util.List;
import java.util.Set;

/**
 * An AdMob placement, with the targeting keywords the config gives it (empty when none).
 */
public class AdmobPlacement extends AdPlacement {
    /**
     * Stored as it is given; this class neither copies nor checks the list.
     */
    public final List<String> keywords;

    public AdmobPlacement(String accessId, String abTestSnapshot, AdFormat2 format,
                          double averageEcpmInUsd, double ecpmModifierUsd, long id, String adKey,
                          String providerName, Set<AdSpaceType> spaceTypes, PlacementType type,
                          int maxTimeToCacheAdInMinutes, ScheduleKey schedule, List<String> keywords) {
        // Passes the shared placement settings to the base class in the same order.
        super(accessId, abTestSnapshot, format, averageEcpmInUsd, ecpmModifierUsd, id, adKey,
                providerName, spaceTypes, type, maxTimeToCacheAdInMinutes, schedule);
        this.keywords = keywords;
    }
}
