/*
 * Factory that builds an AdEventReporter3 per requested ad space type from the wrapped
 * AdsController's ad context and interstitial slot.
 */
package unnamed;

public final class ComponentFactory4 implements AdManagerContext.AdProviderFactory {
    public final AdsController source;

    public ComponentFactory4(AdsController adsController) {
        this.source = adsController;
    }

    @Override
    public final AdEventReporter create(AdSpaceType adRequest) {
        return new AdEventReporter3(this.source.adContext, adRequest, this.source.interstitialSlot);
    }
}
