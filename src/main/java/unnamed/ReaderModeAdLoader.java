/*
 * Loads an ad for the reader-mode bottom slot, choosing between two sources depending on ad
 * personalisation and the news backend. With personalised ads off, it asks adSource synchronously
 * for the stored placement. With them on and the refreshed backend equal to AdSize.NewsFeed, it
 * requests asynchronously by slotId instead. Both paths finish in handleResult with the caller's
 * filter.
 */
package unnamed;

import com.opera.android.ads.config.AdConfigManager;

public class ReaderModeAdLoader extends AdLoader2 {
    public final AdSpaceType placement;
    public final String slotId;

    public ReaderModeAdLoader(AdSelector adSelector, AdManager elementListener, AdSpaceType adRequest, AdStyle adStyle, AdEventReporter adEventReporter, AdConfigManager adConfigManager, String slotId, AdState adState) {
        // The superclass always gets AdSpaceType.READER_MODE_BOTTOM; the adRequest argument is
        // kept separately as placement for the synchronous select.
        super(adSelector, elementListener, AdSpaceType.READER_MODE_BOTTOM, adStyle, adEventReporter, adConfigManager, adState);
        this.placement = adRequest;
        this.slotId = slotId;
    }

    @Override // unnamed.AdLoader2
    public final void loadAd(FilterHolder.Filter filter) {
        boolean isNewsFeed;
        if (!PreferenceStore2.getSettingsManager().getPersonalizedAds().isEnabled()) {
            isNewsFeed = false;
        } else {
            NewsBackendProvider leanplumListener = PreferenceStore2.getLeanplumListener();
            // The backend is refreshed before it is compared, so the choice reflects its current
            // value.
            leanplumListener.refresh();
            isNewsFeed = leanplumListener.backend == AdSize.NewsFeed;
        }
        if (isNewsFeed) {
            // Asynchronous path: handleResult runs whenever the callback fires, not before loadAd
            // returns.
            this.adSource.onAdEvent(this.slotId, result -> handleResult(filter, result));
        } else {
            handleResult(filter, this.adSource.select(this.placement));
        }
    }
}
