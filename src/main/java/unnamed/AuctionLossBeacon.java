/*
 * When run, replaces the ${AUCTION_LOSS} placeholder in the URL with "102" and passes the result
 * to the context's BeaconSender. A null URL sends nothing.
 */
package unnamed;

import android.content.Context;

public final class AuctionLossBeacon implements Runnable {
    public final String url;
    public final Context context;

    public AuctionLossBeacon(String url, Context context) {
        this.url = url;
        this.context = context;
    }

    @Override
    public void run() {
        if (url == null) {
            return;
        }
        String beaconUrl = url.replace("${AUCTION_LOSS}", "102");
        BeaconSender.get(context).send(beaconUrl, null);
    }
}
