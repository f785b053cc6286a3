package unnamed;

/** Stand-in for the mobile ads library's unified native ad and its loaded listener. */
public class NativeAdContent {
    public boolean destroyed;

    public interface LoadedListener {
        void onUnifiedNativeAdLoaded(NativeAdContent nativeAd);
    }

    public void destroy() {
        destroyed = true;
    }
}
