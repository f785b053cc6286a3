package unnamed;

public final class ComponentFactory4 implements AdManagerContext.AdProviderFactory {
    public final AdsController source;

    public ComponentFactory4(AdsController adsController) {
        this.source = adsController;
    }

    @Override
    public final AdEventReporter create(AdSpaceType adRequest) {
        AdsController adsController = this.source;
        return new AdEventReporter3(adsController.adContext, adRequest, adsController.interstitialSlot);
    }
}
