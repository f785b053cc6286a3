package com.opera.android.ads.events;

import unnamed.AdPlacement;
import unnamed.AdSpaceType;
import unnamed.AdTrackingEvent;

public class AdOpportunityMissedEvent extends AdTrackingEvent {
    public final AdSpaceType placement;

    public final boolean wasCached;

    public AdOpportunityMissedEvent(AdPlacement config,
                                    AdSpaceType adPlacement,
                                    long time, boolean wasCached) {
        // The placement's key and provider name the placement record the miss is counted under.
        super(config.adKey, config.provider, time);
        this.placement = adPlacement;
        this.wasCached = wasCached;
    }
}
