package unnamed;

import android.content.Context;

/**
 * Stand-in for the mobile ads library's native ad loader (AdLoader) and its Builder. No ad server
 * stands behind it: a load reports "no fill" (3) to the ad listener.
 */
public final class AdMobLoader {
    public final Context context;
    public final AdViewListener adListener;
    public final NativeOptions nativeOptions;
    public final NativeAdContent.LoadedListener loadedListener;

    public AdMobLoader(Builder builder) {
        context = builder.context;
        adListener = builder.adListener;
        nativeOptions = builder.nativeOptions;
        loadedListener = builder.loadedListener;
    }

    /**
     * Reports the failure before loadAd returns, where the real AdLoader sends a network request
     * and calls the listener later; with no listener, nothing is reported.
     */
    public void loadAd(AdMobRequest request) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(3);
        }
    }

    public static final class Builder {
        public final Context context;
        public final String adUnitId;
        public AdViewListener adListener;
        public NativeOptions nativeOptions;
        public NativeAdContent.LoadedListener loadedListener;

        public Builder(Context context, String adUnitId) {
            if (context == null) {
                throw new NullPointerException("context cannot be null");
            }
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder withAdListener(AdViewListener listener) {
            adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeOptions options) {
            nativeOptions = options;
            return this;
        }

        public Builder forUnifiedNativeAd(NativeAdContent.LoadedListener listener) {
            loadedListener = listener;
            return this;
        }

        public AdMobLoader build() {
            return new AdMobLoader(this);
        }
    }
}
