package com.facebook.bidding;

/**
 * Stand-in for the Audience Network bidding kit's bid response (minified name d), which no public
 * registry serves: a holds the outcome of the bid, with the payload to load the ad from.
 */
public class d {
    public final BidResponseData a;

    public d(BidResponseData a) {
        this.a = a;
    }

    public static class BidResponseData {
        public final String payload;

        public BidResponseData(String payload) {
            this.payload = payload;
        }
    }
}
