package unnamed;

/** Stand-in for the mobile ads library's unified native ad and its loaded listener. */
public class NativeAdContent {
    public boolean destroyed;
    public String headline;
    public String body;
    public String callToAction;
    public String advertiser;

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

    public interface LoadedListener {
        void onUnifiedNativeAdLoaded(NativeAdContent nativeAd);
    }

    public void destroy() {
        destroyed = true;
    }
}
