/*
 * Records the closing of a bid for an ad placement at a given time: the bid's id, its price and
 * whether the bid was won.
 */
package com.opera.android.ads.events;

import unnamed.AdPlacement;
import unnamed.TimedRequest2;

public class AdBidCloseEvent extends TimedRequest2 {
    public final long bidId;

    public final double price;

    public final boolean wasWon;

    public AdBidCloseEvent(AdPlacement placement, long time, long bidId,
                           double price,
                           boolean wasWon) {
        super(placement, time);
        this.bidId = bidId;
        this.price = price;
        this.wasWon = wasWon;
    }
}
