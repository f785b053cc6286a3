/*
 * Records a value cached for an ad placement at a submit time, with its Level3 source and its ad
 * space type.
 */
package com.opera.android.ads.events;

import unnamed.AdPlacement;
import unnamed.AdSpaceType;
import unnamed.Level3;
import unnamed.TimedRequest2;

public class AdCacheEvent extends TimedRequest2 {
    public final double value;

    public final Level3 source;

    public final AdSpaceType placement;

    public AdCacheEvent(AdPlacement placement, long submitTime,
                        double value,
                        Level3 source,
                        AdSpaceType adPlacement) {
        super(placement, submitTime);
        this.value = value;
        this.source = source;
        // The placement field holds the AdSpaceType argument; the AdPlacement goes only to the
        // superclass.
        this.placement = adPlacement;
    }
}
