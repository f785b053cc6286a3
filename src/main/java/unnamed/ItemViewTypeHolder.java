/*
 * Ad placeholder type that claims its own view type id from AdMobAd.nextViewType once, when the
 * class is initialized, and reports that id for every instance.
 */
package unnamed;

public class ItemViewTypeHolder extends PlaceholderTypes {
    public static final int VIEW_TYPE = AdMobAd.nextViewType();

    public ItemViewTypeHolder(AdStyle tileThemeManager, AdEventReporter analyticsReporterFactory, AdManager adRepository) {
        super(tileThemeManager, analyticsReporterFactory, adRepository);
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }
}
