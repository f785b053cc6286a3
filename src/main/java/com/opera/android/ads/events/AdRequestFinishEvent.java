/*
 * Records the end of an ad request for a placement at a given time: its id, an IntValueEnum2
 * result and an optional error message.
 */
package com.opera.android.ads.events;

import unnamed.AdPlacement;
import unnamed.AppUtils2;
import unnamed.IntValueEnum2;
import unnamed.TimedRequest2;

public class AdRequestFinishEvent extends TimedRequest2 {
    public final long requestId;

    public final IntValueEnum2 result;

    public final String errorMessage;

    public AdRequestFinishEvent(AdPlacement placement, long time, long requestId, IntValueEnum2 result,
                                String errorMessage) {
        super(placement, time);
        this.requestId = requestId;
        this.result = result;
        // The message is shortened by AppUtils2.ellipsize with 20 as the limit, and a null message
        // stays null.
        this.errorMessage = errorMessage != null ? AppUtils2.ellipsize(errorMessage, 20) : null;
    }
}
