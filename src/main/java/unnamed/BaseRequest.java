/*
 * Abstract native ad request whose createAsset builds a PlaybackController2 from itself, the
 * style, the reporter and the manager, leaving adState unused; subclasses supply execute.
 */
package unnamed;

public abstract class BaseRequest extends BaseNativeAd implements NativeAdMarker {

    public BaseRequest(int adType, BaseNativeAd.RequestState renderInfo, AdPlacement itemOptions) {
        super(renderInfo, null, adType, itemOptions);
    }

    @Override
    public AdMobAd createAsset(AdStyle adStyle, AdEventReporter reporter,
                               AdManager adManager,
                               AdState adState) {
        return new PlaybackController2(this, adStyle, reporter, adManager);
    }

    public abstract void execute();
}
