// Stand-in for the Facebook bidding kit's bid request (shrunk name c), which no registry serves.
// No bidding service is reached: every request is answered with "no bid" (status 204).
package com.facebook.bidding;

import android.content.Context;

import unnamed.BidResponseData;

public class c {
    public interface Callback {
        void onResponse(d response);
    }

    public final Context context;
    public final String appId;
    public final String placementId;
    public final b format;
    /** Timeout in milliseconds. */
    public int e;

    public c(Context context, String appId, String placementId, b format) {
        this.context = context;
        this.appId = appId;
        this.placementId = placementId;
        this.format = format;
    }

    public void a(Callback callback) {
        callback.onResponse(new d(new BidResponseData(204, "No bid", false, 0d, null),
                new d.Notices(null, null, context)));
    }
}
