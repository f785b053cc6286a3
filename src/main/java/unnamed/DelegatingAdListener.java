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
    public void onScrollChange(ExpiringItem item) {
        delegate.onScrollChange(item);
    }

    @Override
    public void onScrollEnd(ExpiringItem item) {
        delegate.onScrollEnd(item);
    }

    @Override
    public void onScrollIdle() {
        delegate.onScrollIdle();
    }

    @Override
    public void onScrollStart(ExpiringItem item) {
        delegate.onScrollStart(item);
    }

    @Override
    public void onItemHidden(ExpiringItem item) {
        delegate.onItemHidden(item);
    }

    @Override
    public void onAccepted(PromoAd ad) {
        onScrollStart(ad);
    }

    @Override
    public void onRejected(PromoAd ad) {
        onScrollIdle();
    }
}
