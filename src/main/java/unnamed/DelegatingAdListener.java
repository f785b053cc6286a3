package unnamed;

/**
 * Passes ad events on to another reporter. A promo ad that passes its checks counts as shown, one
 * that fails them as a missed opportunity.
 */
public class DelegatingAdListener implements AdEventReporter, PromoAdListener {
    public final AdEventReporter delegate;

    public DelegatingAdListener(AdEventReporter delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onAdFilled(ExpiringItem item) {
        delegate.onAdFilled(item);
    }

    @Override
    public void onAdClicked(ExpiringItem item) {
        delegate.onAdClicked(item);
    }

    @Override
    public void onOpportunityMissed() {
        delegate.onOpportunityMissed();
    }

    @Override
    public void onAdShown(ExpiringItem item) {
        delegate.onAdShown(item);
    }

    @Override
    public void onItemHidden(ExpiringItem item) {
        delegate.onItemHidden(item);
    }

    @Override
    public void onAccepted(PromoAd ad) {
        onAdShown(ad);
    }

    @Override
    public void onRejected(PromoAd ad) {
        onOpportunityMissed();
    }
}
