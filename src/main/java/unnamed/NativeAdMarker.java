package unnamed;

/** A loaded ad that can make its own list item. */
public interface NativeAdMarker {
    AdMobAd createAsset(AdStyle style, AdEventReporter reporter, AdManager manager, AdState state);
}
