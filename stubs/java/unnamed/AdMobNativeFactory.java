package unnamed;

import android.content.Context;

/**
 * Stand-in for the native ad loader factory of the mobile ads library. No ad server stands behind
 * it: a load reports "no fill" to the listener.
 */
public class AdMobNativeFactory {
    public final Context context;
    public final AdsSettings settings;

    public AdMobNativeFactory(Context context, AdsSettings settings) {
        this.context = context;
        this.settings = settings;
    }

    public static class Loader implements BidAd {
        public final Context context;
        public final AdPlacement placement;
        public final AdsSettings settings;
        public final BidAdapter bidAdapter;
        public final String payload;

        public Loader(Context context, AdPlacement placement, AdsSettings settings, BidAdapter bidAdapter, String payload) {
            this.context = context;
            this.placement = placement;
            this.settings = settings;
            this.bidAdapter = bidAdapter;
            this.payload = payload;
        }

        @Override
        public void loadAd(BidAdListener listener) {
            listener.onFailed(true, "No fill", false);
        }
    }
}
