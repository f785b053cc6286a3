package unnamed;

/** Stand-in for the mobile ads library's unified native ad and its loaded listener. */
public class NativeAdContent {
    public boolean destroyed;
    public String headline;
    public String body;
    public String callToAction;
    public String advertiser;
    public String store;
    public String iconUrl;
    public Double starRating;

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public String getStore() {
        return store;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public Double getStarRating() {
        return starRating;
    }

    public interface LoadedListener {
        void onUnifiedNativeAdLoaded(NativeAdContent nativeAd);
    }

    /**
     * destroy only sets the destroyed flag in this stub, while the mobile ads library's native ad
     * releases its resources when destroyed.
     */
    public void destroy() {
        destroyed = true;
    }
}
