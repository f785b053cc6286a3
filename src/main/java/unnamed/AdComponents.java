package unnamed;

/**
 * Holds the seven collaborators for one ad slot; all are required and fixed after construction, so
 * a single bundle can be shared across views.
 */
public final class AdComponents implements AdViewFactory {
    public final AdStyle adStyle;
    public final AdEventReporter adEventReporter;
    public final AdManager adVisibilityListener;
    public final AdProvider adProvider;
    public final IncomingAdsCollector incomingAdsCollector;
    public final AdSpaceType adSpaceType;
    public final AdState adContext;

    public AdComponents(AdStyle adStyle,
                        AdEventReporter adEventReporter,
                        AdManager adVisibilityListener,
                        AdProvider adProvider,
                        IncomingAdsCollector incomingAdsCollector,
                        AdSpaceType adSpaceType,
                        AdState adContext) {
        // Each check fails fast on null, before any field is assigned, so a half-built bundle is
        // never observed.
        ParameterChecks.checkNotNull(adStyle, "adStyle");
        ParameterChecks.checkNotNull(adEventReporter, "adEventReporter");
        ParameterChecks.checkNotNull(adVisibilityListener, "adVisibilityListener");
        ParameterChecks.checkNotNull(adProvider, "adProvider");
        ParameterChecks.checkNotNull(incomingAdsCollector, "incomingAdsCollector");
        ParameterChecks.checkNotNull(adSpaceType, "adSpaceType");
        ParameterChecks.checkNotNull(adContext, "adContext");
        this.adStyle = adStyle;
        this.adEventReporter = adEventReporter;
        this.adVisibilityListener = adVisibilityListener;
        this.adProvider = adProvider;
        this.incomingAdsCollector = incomingAdsCollector;
        this.adSpaceType = adSpaceType;
        this.adContext = adContext;
    }

    @Override
    public PlaceholderTypes createAdView() {
        return new PlaceholderTypes(adStyle, adEventReporter, adVisibilityListener);
    }
}
