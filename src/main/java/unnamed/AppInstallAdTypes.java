package unnamed;

/**
 * The list item of an in-house ad (AdClickHandler). Its rows are small, big app-install, big
 * content and plain; this class itself assigns only the small and the big content row.
 */
public class AppInstallAdTypes extends AdMobAd {
    public static final int smallAd = AdMobAd.nextViewType();
    public static final int bigAppAd = AdMobAd.nextViewType();
    public static final int bigContentAd = AdMobAd.nextViewType();
    public static final int plainAd = AdMobAd.nextViewType();

    public final int viewType;

    public AppInstallAdTypes(AdClickHandler ad, AdStyle style, AdEventReporter reporter, AdManager manager) {
        super(ad, style, reporter, manager);
        this.viewType = style == AdStyle.SMALL ? smallAd : bigContentAd;
    }

    @Override
    public int countChildren() {
        return viewType;
    }
}
