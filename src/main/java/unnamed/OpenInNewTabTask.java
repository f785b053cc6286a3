/*
 * Promo ad that is always eligible and, as soon as a listener is set, posts an event to open its
 * url in a new tab, then reports itself rejected.
 */
package unnamed;

import com.opera.android.OpenInNewTabOperation;

public class OpenInNewTabTask extends PromoAd {
    public final String url;

    public OpenInNewTabTask(String url, BaseNativeAd.RequestState type, int i, AdPlacement options) {
        super(type, null, i, options);
        this.url = url;
    }

    @Override
    public boolean isEligible() {
        return true;
    }

    @Override
    public void setListener(PromoAdListener eventListener) {
        listener = eventListener;
        EventBus.post(new OpenInNewTabOperation(url, true));
        notifyRejected();
    }
}
