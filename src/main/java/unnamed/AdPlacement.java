package unnamed;

import java.util.Set;

/**
 * One ad placement of the ads config, as {@link AdConfigParser} reads it: where it may show (its
 * ad spaces), which provider fills it under which key, its format, its expected price and how long
 * a loaded ad may be cached. The provider is the one its schedule belongs to.
 */
public class AdPlacement {
    public final String accessId;
    public final String abTestSnapshot;
    public final AdFormat2 format;
    public final double averageEcpmInUsd;
    public final double ecpmModifierUsd;
    public final long id;
    public final String adKey;
    public final String providerName;
    public final Set<AdSpaceType> spaceTypes;
    public final PlacementType type;
    public final int maxTimeToCacheAdInMinutes;
    public final ScheduleKey schedule;
    public final AdProvider2 provider;
    /** The format under the name the ad loaders read it by. */
    public final AdFormat2 adType;
    /** The price terms a loaded ad gets when no bid sets them. */
    public final Holder defaultConfig;
    /** The rank among placements: the expected price, eCPM plus its modifier. */
    public final Double sortKey;
    /** The label shown on a sponsored card: null shows the ads marker, empty hides the label. */
    public String sponsoredText;

    public AdPlacement(String accessId, String abTestSnapshot, AdFormat2 format,
                       double averageEcpmInUsd, double ecpmModifierUsd, long id, String adKey,
                       String providerName, Set<AdSpaceType> spaceTypes, PlacementType type,
                       int maxTimeToCacheAdInMinutes, ScheduleKey schedule) {
        this.accessId = accessId;
        this.abTestSnapshot = abTestSnapshot;
        this.format = format;
        this.averageEcpmInUsd = averageEcpmInUsd;
        this.ecpmModifierUsd = ecpmModifierUsd;
        this.id = id;
        this.adKey = adKey;
        this.providerName = providerName;
        this.spaceTypes = spaceTypes;
        this.type = type;
        this.maxTimeToCacheAdInMinutes = maxTimeToCacheAdInMinutes;
        this.schedule = schedule;
        this.provider = schedule.source;
        this.adType = format;
        this.defaultConfig = new Holder(averageEcpmInUsd, ecpmModifierUsd);
        this.sortKey = averageEcpmInUsd + ecpmModifierUsd;
    }

    /** How the placement is filled; the label is the config's name for it. */
    public enum PlacementType {
        ONLINE("online"),
        SDK("sdk"),
        RTB("rtb"),
        WEBVIEW_TAG("webview_tag"),
        CONTEXTUAL("contextual");

        public final String label;

        PlacementType(String label) {
            this.label = label;
        }
    }
}
