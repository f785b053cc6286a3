package unnamed;

/**
 * The ads settings the ad loaders get (AdsController's network service): where the device is and
 * how many ads are kept loaded ahead.
 */
public class AdPreloader extends AdsSettings {
    public final LocationTracker locationTracker;
    public final int bufferSize;

    public AdPreloader(LocationTracker locationTracker, int bufferSize) {
        this.locationTracker = locationTracker;
        this.bufferSize = bufferSize;
    }

    public static AdPreloader create(LocationTracker locationTracker, int bufferSize) {
        return new AdPreloader(locationTracker, bufferSize);
    }
}
