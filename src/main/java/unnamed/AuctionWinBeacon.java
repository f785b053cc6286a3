package unnamed;

import android.content.Context;

/**
 * Sends the win notice of a bid that won the auction; a null URL sends nothing.
 */
public final class AuctionWinBeacon implements Runnable {
    public final String url;
    public final Context context;

    public AuctionWinBeacon(String url, Context context) {
        this.url = url;
        this.context = context;
    }

    @Override
    public void run() {
        if (url == null) {
            return;
        }
        BeaconSender.get(context).send(url, null);
    }
}
