/*
 * Media ad that passes all five arguments to MediaAdTypes and gives each instance its own new
 * AdCardCallback.
 */
package unnamed;

public class NativeMediaAd extends MediaAdTypes {
    public final MediaBinder.AdCardCallback cache;

    public NativeMediaAd(AdxNativeAd adxNativeAd, AdStyle adStyle, AdEventReporter adEventReporter, AdManager adx, AdState adState) {
        super(adxNativeAd, adStyle, adEventReporter, adx, adState);
        this.cache = new MediaBinder.AdCardCallback();
    }
}
