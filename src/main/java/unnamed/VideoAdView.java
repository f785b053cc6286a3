/*
 * An ad view that picks its view type from the ad style and reports through a tracking click
 * handler. show sends the impression trackers, and performClick opens the click target in the
 * browser, sends the click trackers, marks the ad replaceable and detaches it. Both need the
 * handler to be a TrackingAdClickHandler, or the cast fails.
 */
package unnamed;

public class VideoAdView extends AdMobAd {
    public static final int TYPE_BANNER = AdMobAd.nextViewType();
    public static final int TYPE_INTERSTITIAL = AdMobAd.nextViewType();
    public static final int TYPE_NATIVE = AdMobAd.nextViewType();
    public static final int TYPE_VIDEO = AdMobAd.nextViewType();
    public final int viewType;
    public final AdClickHandler adDelegate;

    public VideoAdView(AdClickHandler clickHandler, AdStyle style, AdEventReporter reporter, AdManager listener) {
        super(clickHandler, style, reporter, listener);
        // SMALL maps to TYPE_NATIVE and every other style to TYPE_INTERSTITIAL.
        if (style == AdStyle.SMALL) {
            this.viewType = TYPE_NATIVE;
        } else {
            this.viewType = TYPE_INTERSTITIAL;
        }
        this.adDelegate = clickHandler;
    }

    @Override
    public int countChildren() {
        // Returns the view type set in the constructor.
        return this.viewType;
    }

    @Override
    public void show() {
        super.show();
        TrackingAdClickHandler tracker = (TrackingAdClickHandler) this.adDelegate;
        tracker.sendTracking(tracker.impressionTrackers, "impressionts");
    }

    @Override
    public void performClick() {
        TrackingAdClickHandler tracker = (TrackingAdClickHandler) this.adDelegate;
        AdClickHandler.openUrl(tracker.clickTarget, OpenTarget.BROWSER);
        tracker.sendTracking(tracker.clickTrackers, "clickts");
        this.state = AdMobAd.State.VisibleAndReplaceable;
        this.detachFromParent();
    }
}
