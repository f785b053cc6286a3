package unnamed;

/**
 * The list item of an in-house (Adx) ad, and the list view types of media ads and their binder
 * rows (a lead ad's and a survey's cards); ids come from AdMobAd.nextViewType().
 */
public class MediaAdTypes extends AdMobAd {
    public static final int MEDIA_TYPE = AdMobAd.nextViewType();
    public static final int MEDIA_TYPE_ALT = AdMobAd.nextViewType();
    public static final int MEDIA_TYPE_ALT2 = AdMobAd.nextViewType();
    public static final int MEDIA_BINDER_TYPE = AdMobAd.nextViewType();
    public static final int MEDIA_BINDER_TYPE_ALT = AdMobAd.nextViewType();
    public static final int SIMPLE_TYPE = AdMobAd.nextViewType();

    public final int viewType;

    public MediaAdTypes(AdxNativeAd ad, AdStyle style, AdEventReporter reporter, AdManager manager, AdState adState) {
        super(ad, style, reporter, manager);
        // A lead form and a survey show as their interactive cards (the binder rows).
        AdFormat format = ad.nativeAd.format;
        this.viewType = format == AdFormat.LEADS ? MEDIA_BINDER_TYPE_ALT : format == AdFormat.SURVEY_FEW_QUESTIONS
                ? MEDIA_BINDER_TYPE : style == AdStyle.SMALL ? MEDIA_TYPE : MEDIA_TYPE_ALT;
    }

    @Override
    public int countChildren() {
        return viewType;
    }
}
