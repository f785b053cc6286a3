package unnamed;

/** The list item of an AdMob native ad: the small content row for SMALL, the big one otherwise. */
public class NativeAd2 extends AdMobAd {
    public final int viewType;

    public NativeAd2(AdMobNativeAd ad, AdStyle style, AdEventReporter reporter, AdManager manager) {
        super(ad, style, reporter, manager);
        this.viewType = style == AdStyle.SMALL ? ContentAdTypes.smallAdType : ContentAdTypes.bigAdType;
    }

    @Override
    public int countChildren() {
        return viewType;
    }
}
