/*
 * A promo entry that is always eligible and never shows anything itself: setting its listener
 * opens the stored URL in a new tab through EventBus and then reports the ad as rejected.
 */
package unnamed;

import com.opera.android.OpenInNewTabOperation;

public class OpenInNewTabPage extends PromoAd {

    public final String url;

    public OpenInNewTabPage(String url,
                            BaseNativeAd.RequestState requestState,
                            int priority,
                            AdPlacement options) {
        super(requestState, null, priority, options);
        this.url = url;
    }

    @Override
    public boolean isEligible() {
        return true;
    }

    @Override
    public void setListener(PromoAdListener listener) {
        this.listener = listener;

        EventBus.dispatchEvent(new OpenInNewTabOperation(this.url, true));

        notifyRejected();
    }
}
