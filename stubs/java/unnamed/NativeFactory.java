package unnamed;

import android.content.Context;

/**
 * Stand-in for an ad network's native ad loader factory. No ad server stands behind it: a load
 * reports "no fill" to the listener.
 */
public class NativeFactory {
    public final Context context;

    public NativeFactory(Context context) {
        this.context = context;
    }

    public static class Loader implements BidAd {
        public final Context context;
        public final AdPlacement placement;

        public Loader(Context context, AdPlacement placement) {
            this.context = context;
            this.placement = placement;
        }

        @Override
        public void loadAd(BidAdListener listener) {
            listener.onFailed(true, "No fill", false);
        }
    }
}
