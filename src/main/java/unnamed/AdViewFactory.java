package unnamed;

/** Makes the list item that stands in an ad slot until its ad arrives. */
public interface AdViewFactory {
    AdMobAd createAdView();
}
