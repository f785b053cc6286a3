package unnamed;

import android.app.Activity;

/**
 * A loaded AdMob full-screen ad offered as a promo. Leaving the app through the ad or clicking it
 * counts as completed; once closed it is no longer eligible and drops its state and listener.
 */
public abstract class AdFlow extends PromoAd {
    public boolean closed;

    public AdFlow(BaseNativeAd.RequestState state, Activity activity, int id, AdPlacement placement) {
        super(state, activity, id, placement);
    }

    @Override
    public boolean isEligible() {
        return !closed;
    }

    public void notifyLeftApplication() {
        if (state != null) {
            state.complete();
        }
    }

    public void notifyClicked() {
        if (state != null) {
            state.complete();
        }
    }

    public void notifyClosed() {
        closed = true;
        onReady();
    }
}
