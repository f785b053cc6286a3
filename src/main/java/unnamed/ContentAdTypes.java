package unnamed;

/** The list view types of AdMob content ads, small and big; ids come from AdMobAd.nextViewType(). */
public final class ContentAdTypes {
    public static final int smallAdType = AdMobAd.nextViewType();
    public static final int bigAdType = AdMobAd.nextViewType();
}
