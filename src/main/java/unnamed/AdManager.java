package unnamed;

/**
 * Owns the ads shown in a list: hears when an ad comes into view or leaves it, when any of its
 * area shows or hides, when it asks for content, and when it is let go.
 */
public interface AdManager {
    void onAdVisible(AdMobAd ad);

    void onAdHidden(AdMobAd ad);

    void onAreaShown(AdMobAd ad);

    void onAreaHidden(AdMobAd ad);

    void requestLoad(AdMobAd ad);

    void release(AdMobAd ad);

    /** For callers that don't follow their ads. */
    class Empty implements AdManager {
        @Override
        public void onAdVisible(AdMobAd ad) {
        }

        @Override
        public void onAdHidden(AdMobAd ad) {
        }

        @Override
        public void onAreaShown(AdMobAd ad) {
        }

        @Override
        public void onAreaHidden(AdMobAd ad) {
        }

        @Override
        public void requestLoad(AdMobAd ad) {
        }

        @Override
        public void release(AdMobAd ad) {
        }
    }
}
