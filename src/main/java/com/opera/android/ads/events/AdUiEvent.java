/*
 * Records a UI action on an ad at a given time, with its visibility, visible ratio and ad space
 * type.
 */
package com.opera.android.ads.events;

import unnamed.AdPlacement;
import unnamed.AdSpaceType;
import unnamed.AdUiAction;
import unnamed.TimedRequest2;

public class AdUiEvent extends TimedRequest2 {
    public final AdUiAction action;

    /**
     * Boxed, so this can hold null as well as true or false.
     */
    public final Boolean visible;

    public final AdSpaceType placement;

    public final double visibleRatio;

    public AdUiEvent(AdUiAction action, Boolean visible, AdPlacement placement, long time,
                     AdSpaceType adPlacement, double visibleRatio) {
        super(placement, time);
        this.action = action;
        this.visible = visible;
        this.placement = adPlacement;
        this.visibleRatio = visibleRatio;
    }
}
