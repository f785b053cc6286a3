/*
 * Records a failed attempt to open a bid for an ad placement at a given time, with a
 * BidFailureReason and a message.
 */
package com.opera.android.ads.events;

import unnamed.AdPlacement;
import unnamed.BidFailureReason;
import unnamed.TimedRequest2;

public class AdBidOpenFailureEvent extends TimedRequest2 {
    public final long bidId;

    public final BidFailureReason error;

    public final String message;

    public AdBidOpenFailureEvent(AdPlacement placement, long time, long requestId,
                                 BidFailureReason error, String message) {
        super(placement, time);
        // The constructor's requestId argument is stored as bidId.
        this.bidId = requestId;
        this.error = error;
        this.message = message;
    }
}
