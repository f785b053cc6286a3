/*
 * Holds two prices, price and secondPrice, for an ad placement at a given time, next to the timing
 * data the superclass keeps.
 */
package com.opera.android.ads.events;

import unnamed.AdPlacement;
import unnamed.TimedRequest2;

public class AdInferiorSelectedEvent extends TimedRequest2 {
    public final double price;
    public final double secondPrice;

    public AdInferiorSelectedEvent(AdPlacement placement, long time, double price, double secondPrice) {
        super(placement, time);
        this.price = price;
        this.secondPrice = secondPrice;
    }
}
