package unnamed;

/**
 * An ad slot with no ad yet: it has no item and shows as the placeholder row until an ad replaces
 * it.
 */
public class PlaceholderTypes extends AdMobAd {
    public static final int PLACEHOLDER_TYPE = AdMobAd.nextViewType();

    public boolean attached;

    public PlaceholderTypes(AdStyle style, AdEventReporter reporter, AdManager manager) {
        super(null, style, reporter, manager);
    }

    @Override
    public int countChildren() {
        return getViewType();
    }

    public int getViewType() {
        return PLACEHOLDER_TYPE;
    }
}
