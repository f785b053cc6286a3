package unnamed;

import android.content.Context;

/**
 * The in-house ad SDK's shared state: its context, set up once (initialized), and the image
 * loader its views share. The one instance is Holder.instance.
 */
public class AdsSdk {
    public static boolean initialized;

    public Context context;
    public ImageLoader imageLoader;
    public final AdCache adCache = new AdCache();
    public final AdUrlLoader loader = new AdUrlLoader();
    public final GeocoderHost geocoderHost = new GeocoderHost();
    public DownloadCompleteReceiver downloadReceiver;

    /** Called when the ad host starts: the SDK gets the app context if it has none yet. */
    public static void start() {
        AdsSdk sdk = Holder.instance;
        if (sdk.context == null) {
            sdk.context = AppContext.context.getApplicationContext();
        }
    }

    /** Sends the event URL with the ads cookies; callback may be null. */
    public void reportEvent(String url, CookieRequest.ResultCallback callback, AdEventCategory category) {
        AppContext.getAdsExecutor().dispatchRequest(url, callback, FetchMode.NETWORK);
    }

    public static final class Holder {
        public static final AdsSdk instance = new AdsSdk();
    }
}
