package unnamed;

import com.opera.android.ads.config.AdConfigManager;

/**
 * Loads the ad of one list section: takes a loaded ad for its space from the ad source and hands
 * it, as a list item, to the section's filter.
 */
public class AdLoader2 implements FilterHolder {
    public final AdSelector adSource;
    public final AdManager stateListener;
    public final AdSpaceType space;
    public final AdStyle config;
    public final AdEventReporter placement;
    public final AdState context;
    public final Request request = new Request();

    public AdLoader2(AdSelector adSource, AdManager stateListener, AdSpaceType space, AdStyle style,
                     AdEventReporter reporter, AdConfigManager configManager, AdState adState) {
        this.adSource = adSource;
        this.stateListener = stateListener;
        this.space = space;
        this.config = style;
        this.placement = reporter;
        this.context = adState;
    }

    /** Pending from the start of a load until its result is handled. */
    public static class Request {
        public boolean pending;

        public boolean isPending() {
            return pending;
        }
    }

    public final void load(FilterHolder.Filter filter) {
        request.pending = true;
        loadAd(filter);
    }

    public void loadAd(FilterHolder.Filter filter) {
        handleResult(filter, adSource.select(space));
    }

    /** A null ad reaches the filter as null. */
    public final void handleResult(FilterHolder.Filter filter, ExpiringItem ad) {
        request.pending = false;
        filter.accept(ad == null ? null : ((NativeAdMarker) ad).createAsset(config, placement, stateListener, context));
    }
}
