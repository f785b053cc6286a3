/*
 * Records the start of an ad request for a placement at a given time.
 */
package com.opera.android.ads.events;

import unnamed.AdPlacement;
import unnamed.TimedRequest2;

public class AdRequestStartEvent extends TimedRequest2 {
    public AdRequestStartEvent(AdPlacement placement, long time) {
        super(placement, time);
    }
}
