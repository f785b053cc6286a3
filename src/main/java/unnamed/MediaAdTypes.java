package unnamed;

/** The list view types of media ads and their binder rows; ids come from AdMobAd.nextViewType(). */
public class MediaAdTypes {
    public static final int MEDIA_TYPE = AdMobAd.nextViewType();
    public static final int MEDIA_TYPE_ALT = AdMobAd.nextViewType();
    public static final int MEDIA_TYPE_ALT2 = AdMobAd.nextViewType();
    public static final int MEDIA_BINDER_TYPE = AdMobAd.nextViewType();
    public static final int MEDIA_BINDER_TYPE_ALT = AdMobAd.nextViewType();
    public static final int SIMPLE_TYPE = AdMobAd.nextViewType();
}
