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
}
