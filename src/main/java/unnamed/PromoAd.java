/*
 * Abstract native promo ad that decides whether it can be shown and reports the decision to an
 * optional listener. process accepts the ad only when the subclass's isEligible, isReady and not
 * isExpired all hold; otherwise it rejects.
 */
package unnamed;

import android.app.Activity;

public abstract class PromoAd extends BaseNativeAd {
    public PromoAdListener listener;

    public PromoAd(BaseNativeAd.RequestState adType, Activity activity, int position, AdPlacement itemOptions) {
        super(adType, activity, position, itemOptions);
    }

    public PromoAd(BaseNativeAd.RequestState adType, Activity activity, int position, MessageConfig messageConfig, AdPlacement itemOptions) {
        // The id argument is "placementId,position"; for example, placement id "feed" at position
        // 3 gives "feed,3".
        super(
            "",
            "",
            null,
            null,
            "",
            itemOptions.id + "," + position,
            "",
            adType,
            null,
            messageConfig,
            itemOptions
        );
    }

    public PromoAd(BaseNativeAd.RequestState type, int adNumber, String callerId, AdPlacement itemOptions) {
        // Builds the same "placementId,number" id as the other constructor, here from adNumber and
        // with callerId passed through.
        super(
            "",
            "",
            "",
            callerId,
            "",
            itemOptions.id + "," + adNumber,
            "",
            type,
            itemOptions
        );
    }

    public void setListener(PromoAdListener listener) {
        this.listener = listener;
    }

    public abstract boolean isEligible();

    /** An ad made for an activity is ready only while that activity is alive. */
    public boolean isReady() {
        return !requiresActivity() || getActivity() != null;
    }

    public void notifyAccepted() {
        // The listener is optional; without one, results are dropped.
        if (this.listener == null) {
            return;
        }
        this.listener.onAccepted(this);
    }

    public void notifyRejected() {
        if (this.listener == null) {
            return;
        }
        this.listener.onRejected(this);
    }

    public void process() {
        // Checks short-circuit left to right, so isReady and isExpired run only for eligible ads.
        if (this.isEligible() && this.isReady() && !this.isExpired()) {
            this.notifyAccepted();
        } else {
            this.notifyRejected();
        }
    }
}
