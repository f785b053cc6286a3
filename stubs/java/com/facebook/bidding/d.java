// Stand-in for the Facebook bidding kit's bid response (shrunk name d), which no registry serves.
package com.facebook.bidding;

import android.content.Context;

import unnamed.BidResponseData;

public class d {
    /** Where the auction outcome is reported: loss url (mimeType), win url (description). */
    public static class Notices {
        public final String mimeType;
        public final String description;
        public final Context context;

        public Notices(String mimeType, String description, Context context) {
            this.mimeType = mimeType;
            this.description = description;
            this.context = context;
        }
    }

    public final BidResponseData a;
    public final Notices payload;

    public d(BidResponseData data, Notices payload) {
        this.a = data;
        this.payload = payload;
    }
}
