package com.opera.android.ads.events;

import unnamed.AdConfig2;
import unnamed.AdSpaceType;
import unnamed.AdTrackingEvent;

public class AdOpportunityMissedEvent extends AdTrackingEvent {
    public final AdSpaceType placement;

    public final boolean wasCached;

    public AdOpportunityMissedEvent(AdConfig2 config,
                                    AdSpaceType adPlacement,
                                    long time, boolean wasCached) {
        // Needs config with settings.reporting set; a null anywhere in that chain throws before
        // any field is set.
        super(config.id, config.settings.reporting.groupId, time);
        this.placement = adPlacement;
        this.wasCached = wasCached;
    }
}
