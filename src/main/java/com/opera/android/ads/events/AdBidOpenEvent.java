/*
 * Records that a bid with a given id and price was opened for an ad placement at a given time.
 */
package com.opera.android.ads.events;

import unnamed.AdPlacement;
import unnamed.TimedRequest2;

public class AdBidOpenEvent extends TimedRequest2 {
    public final long bidId;

    public final double price;

    public AdBidOpenEvent(AdPlacement placement, long time, long bidId,
                          double price) {
        super(placement, time);
        this.bidId = bidId;
        this.price = price;
    }
}
