/*
 * Base view for an ad that tracks when it becomes visible, opens its click URL according to the
 * click type, and reports impression and click events. The constructor builds the click view from
 * the subclass, a ViewTransitionController for visibility, and an ExternalUrlHandler for routing.
 * onBound must run after adData is set, because it copies the click data, creates the
 * VisibilityChecker that trackEvent and trackClickEvents rely on, and attaches the listeners.
 * release undoes this by dropping the web view, subclass views, listeners and tracker state.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.opera.ad.MediaView;
import com.opera.ad.entity.Macros;

import java.util.List;

public abstract class UrlCallbacks extends FrameLayout implements View.OnClickListener, View.OnTouchListener, AdEventListener2 {
    public Context context;
    public View clickTarget;
    public ViewTransitionController impressionTracker;
    public ExternalUrlHandler clickRouter;

    /**
     * Set by markClosed and read by isClosed; once it is set, onViewVisible ignores further
     * visibility reports.
     */
    public boolean destroyed;
    public WebSettingsHolder webSettings;
    public ImageLoader imageLoader;
    public String placementId;
    public int slotId;
    public AdFormat adType;
    public String tag;
    public String title;
    public String body;
    public String cta;

    public MediaContainer mediaView;
    public View primaryView;
    public View secondaryView;
    public List<View> overlayViews;
    public AdData adData;
    public ClickType clickType;
    public String clickUrl;
    public List<AdResponse.ImpressionTracking> trackers;
    public UrlHandler clickHandler;
    /**
     * Coordinates of the last ACTION_UP, substituted into click-tracker URLs by trackClickEvents.
     */
    public double lastTouchX, lastTouchY;
    public VisibilityChecker visibilityChecker;
    public ExternalLaunchTask webViewContainer;
    public TouchCallback touchCallback;

    /**
     * createClickView runs while this constructor executes, so a subclass override cannot rely on
     * its own field initializers having run yet.
     */
    public UrlCallbacks(Context context) {
        super(context, null, 0);
        this.context = context;

        clickTarget = createClickView();
        impressionTracker = new ViewTransitionController(context);

        // Only a touch listener is attached here; the click listener on clickTarget is added later
        // by registerClickViews.
        clickTarget.setOnTouchListener(this);
        clickRouter = new ExternalUrlHandler(this.context, this);
    }

    public abstract View createClickView();

    public abstract void onPrepare();

    public abstract void releaseViews();

    public void onDetach() {
    }

    public void pause() {
    }

    @Override
    public boolean isTrackingEnabled() {
        return true;
    }

    @Override
    public void markClosed() {
        this.destroyed = true;
    }

    @Override
    public boolean isClosed() {
        return this.destroyed;
    }

    @Override
    public Integer getAdPosition() {
        return 1;
    }

    @Override
    public int getAdIndex() {
        return 0;
    }

    @Override
    public void onViewVisible(View view) {
        if (this.destroyed) {
            return;
        }
        // An impression is tracked only for the primary view and only when the ad has no media;
        // other views or media ads pass straight to forget.
        if (view == this.primaryView && !hasMedia()) {
            trackEvent(TrackingEvent.IMPRESSION);
        }
        this.impressionTracker.forget(view);
    }

    @Override
    public void onViewHidden(View view) {
    }

    @Override
    public void onAdDestroy() {
    }

    @Override
    public int getMinVisibleMs() {
        return 1000;
    }

    @Override
    public int getMinVisiblePercent() {
        return 0;
    }

    public void onClickHandled() {
    }

    public void onCustomActionHandled() {
    }

    public void onOpenedInApp() {
    }

    /** Takes the bound ad's click and tracker data, then starts tracking and taking clicks. */
    public void onBound() {
        // adData must be non-null here. visibilityChecker is created only here, so trackEvent and
        // trackClickEvents dereference a null checker if they run before onBound.
        this.clickType = this.adData.clickType;
        this.clickUrl = this.adData.clickUrl;
        this.trackers = this.adData.trackingGroups;
        this.clickHandler = this.adData.urlHandler;
        this.visibilityChecker = new VisibilityChecker();
        // When a subclass supplies no primary view, the click view stands in, so visibility
        // tracking still has a view to watch.
        if (this.primaryView == null) {
            this.primaryView = this.clickTarget;
        }
        registerClickViews();
    }

    public abstract boolean hasMedia();

    public void registerClickViews() {
        View v = this.primaryView;
        if (v != null) {
            this.impressionTracker.animate(v, this);
        }
        // A NoClickView click target gets no click listener, although it still keeps the touch
        // listener set in the constructor.
        if (!(this.clickTarget instanceof NoClickView)) {
            this.clickTarget.setOnClickListener(this);
        }
        AdFormat type = this.adData.format;
        // Only these ad types take clicks on their content views.
        if (type == AdFormat.BIG_CARD || type == AdFormat.BIG_CARD_800x700 || type == AdFormat.VIDEO_16x9
                || type == AdFormat.NATIVE_NEWSFLOW_1_IMAGE || type == AdFormat.NATIVE_NEWSFLOW_3_IMAGES
                || type == AdFormat.NATIVE_INTERSTITIAL) {
            // In test mode the primary view takes clicks and overlayViews are ignored; otherwise
            // each non-null overlay view takes them. The secondary view is wired in both cases,
            // but only for the listed formats.
            if (AdConfig.isTestMode) {
                View v2 = this.primaryView;
                if (v2 != null) {
                    v2.setOnClickListener(this);
                    v2.setOnTouchListener(this);
                }
            } else if (this.overlayViews != null && !this.overlayViews.isEmpty()) {
                for (View v3 : this.overlayViews) {
                    if (v3 != null) {
                        v3.setOnClickListener(this);
                        v3.setOnTouchListener(this);
                    }
                }
            }
            View v4 = this.secondaryView;
            if (v4 != null) {
                v4.setOnClickListener(this);
                v4.setOnTouchListener(this);
            }
        }
    }

    public void handleClick() {
        trackClickEvents();
        // Tracking runs before navigation. The URL is resolved through the strings store before
        // any handler sees it; click types other than the three below only record the click.
        String url = ((ResolverImpl) ResolverImpl.getInstance()).stringsStore.resolve(this.clickUrl);
        // For WEBPAGE and MARKET, the ad's own handler gets the first try, and clickRouter is used
        // when there is no handler or the handler returns false.
        if (this.clickType == ClickType.WEBPAGE) {
            if (this.clickHandler == null || !this.clickHandler.openInApp(url)) {
                this.clickRouter.openInApp(url);
            }
        } else if (this.clickType == ClickType.MARKET) {
            if (this.clickHandler == null || !this.clickHandler.openUrl(url)) {
                this.clickRouter.openUrl(url);
            }
        } else if (this.clickType == ClickType.DOWNLOAD) {
            if (this.clickHandler != null && this.clickHandler.handleDownload(url, this.adData.referrer)) {
                DownloadController controller = ((DownloadController.Factory) null).controller;
                if (controller.receiver != null) {
                    controller.context.unregisterReceiver(controller.receiver);
                    controller.receiver = null;
                }
                onClickHandled();
                return;
            }
            // This path is reached when there is no handler or handleDownload returns false; the
            // owner on clickRouter, when one is set, is then told the click was handled.
            DownloadHelper.startDownload(url, this.adData.referrer);
            UrlCallbacks owner = this.clickRouter.callbacks;
            if (owner != null) {
                owner.onClickHandled();
            }
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        handleClick();
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View v, MotionEvent event) {
        // Only the finger-up event records coordinates. Every path returns false, so the touch is
        // not consumed and the view's normal handling, including onClick, still runs.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        this.lastTouchX = event.getX();
        this.lastTouchY = event.getY();
        if (this.touchCallback != null) {
            ((WebViewAdView) this.touchCallback).invalidateAdView();
            return false;
        }
        return false;
    }

    public void release() {
        // The web view is detached from its container before it is cleared and destroyed, and both
        // references are nulled so that a second release skips this block.
        ExternalLaunchTask container = this.webViewContainer;
        if (container != null) {
            WebView webView = container.webView;
            if (webView != null) {
                container.removeView(webView);
                container.webView.removeAllViews();
                container.webView.destroy();
                container.webView = null;
            }
            this.webViewContainer = null;
        }
        releaseViews();
        setOnClickListener(null);
        setOnTouchListener(null);
        // Clears the tracker's view sets, removes its pending what-0 handler messages, releases
        // its animator and drops the listener, so no visibility callback reaches this view
        // afterwards.
        ViewTransitionController tracker = this.impressionTracker;
        tracker.viewStates.clear();
        tracker.appearing.clear();
        tracker.disappearing.clear();
        tracker.handler.removeMessages(0);
        tracker.animator.release();
        tracker.listener = null;
    }

    public void trackEvent(TrackingEvent adEvent) {
        // The code passed to check is 1 for IMPRESSION and 4 for any other event; trackClickEvents
        // passes 2.
        int n = adEvent == TrackingEvent.IMPRESSION ? 1 : 4;
        // A false result ends tracking here. For an impression on an ad with a media view, the
        // listener still receives onAdImpression.
        if (!this.visibilityChecker.check(this.adData, n)) {
            if (TrackingEvent.IMPRESSION == adEvent && this.mediaView != null) {
                MediaView view = (MediaView) this.mediaView;
                this.adData.listener.onAdImpression(this.adData);
                return;
            }
            return;
        }
        if (this.trackers != null && !this.trackers.isEmpty()) {
            for (AdResponse.ImpressionTracking t : this.trackers) {
                // Only groups whose tracker equals this event and that have at least one URL are
                // used. Each matching group with a media view fires onAdImpression again, so two
                // matching impression groups give two calls.
                if (t.tracker == adEvent && t.urls != null && !t.urls.isEmpty()) {
                    EventBatch batch = new EventBatch();
                    for (String u : t.urls) {
                        batch.add(u, adEvent);
                    }
                    if (this.mediaView != null && TrackingEvent.IMPRESSION == adEvent) {
                        MediaView view = (MediaView) this.mediaView;
                        this.adData.listener.onAdImpression(this.adData);
                    }
                }
            }
        }
    }

    public void trackClickEvents() {
        TrackingEvent adEvent = TrackingEvent.CLICK;
        // Unlike trackEvent, a false check without a media view does not return but falls through
        // to the tracker loop.
        if (!this.visibilityChecker.check(this.adData, 2)) {
            if (this.mediaView != null) {
                MediaView view = (MediaView) this.mediaView;
                this.adData.listener.onAdClicked(this.adData);
                return;
            }
        }
        if (this.trackers != null && !this.trackers.isEmpty()) {
            for (AdResponse.ImpressionTracking t : this.trackers) {
                if (t.tracker == adEvent && t.urls != null && !t.urls.isEmpty()) {
                    EventBatch batch = new EventBatch();
                    for (String u : t.urls) {
                        // Each URL has the view's height and width and the last touch point
                        // expanded into it and is then resolved; a URL that resolves to null or
                        // empty is left out of the batch.
                        String expanded = MacroExpander.expand(u, new Macros(getHeight(), getWidth(), this.lastTouchX, this.lastTouchY));
                        String resolved = ((ResolverImpl) ResolverImpl.getInstance()).stringsStore.resolve(expanded);
                        if (TextUtils.isEmpty(resolved)) {
                            continue;
                        }
                        batch.add(resolved, adEvent);
                    }
                    // onAdClicked fires once per matching click group when there is a media view,
                    // even if every URL in that group was skipped.
                    if (this.mediaView != null) {
                        MediaView view = (MediaView) this.mediaView;
                        this.adData.listener.onAdClicked(this.adData);
                    }
                }
            }
        }
    }

    public interface TouchCallback {
    }
}
