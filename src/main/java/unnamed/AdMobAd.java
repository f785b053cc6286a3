/*
 * Wraps an expiring item as a list entry whose state moves from New to Visible, then to
 * VisibleAndReplaceable once performClick marks it or checkTimeout finds the replaceable delay has
 * passed since resetTimers. The constructor hooks two observers onto the inherited visibility
 * tracker, so changes in window visibility and visible area reach the manager. Show, click and
 * hidden events go to the reporter. canBeReplaced, isEligible and isDisplayable combine state with
 * the item's expired, dismissed and sticky flags. Nothing in this class sets Replaced.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Arrays;
import java.util.HashSet;

public abstract class AdMobAd extends ListItem2 {
    /**
     * Every view type handed out by nextViewType is recorded here and never removed by this class.
     */
    public static final HashSet<Integer> placeholderTypes = new HashSet<>();

    /**
     * May be null; every method here that touches the item checks for null first.
     */
    public final ExpiringItem item;
    public final AdStyle style;
    public AdSpaceType spaceType;
    public final AdManager manager;
    public volatile State state = State.New;
    public final long createdAt;
    public long shownAtMs;
    public long checkedAtMs;
    public final Clock clock = new Clock();
    public final AdEventReporter reporter;
    /**
     * Read by isEligible in place of state once state is Replaced; this class never assigns it.
     */
    public State previousState;
    public boolean clickReported;
    public final AdLoggingDispatcher loggingDispatcher = AdLoggingDispatcher.INSTANCE;

    public AdMobAd(ExpiringItem item, AdStyle style,
                   AdEventReporter reporter, AdManager manager) {
        this.item = item;
        this.style = style;
        this.reporter = reporter;
        this.manager = manager;

        // Each map entry pairs a callback with an observer that wraps it: the boolean callback
        // sends visibility to onAdVisible or onAdHidden, and VisibilityListener handles area
        // percentages.
        WindowVisibilityTracker tracker = this.helper;
        WindowVisibilityTracker.BooleanCallback visibilityCallback = (view, isVisible) -> {
            if (isVisible) {
                this.manager.onAdVisible(this);
            } else {
                this.manager.onAdHidden(this);
            }
        };
        tracker.observers.put(visibilityCallback, tracker.new BooleanVisibilityObserver(visibilityCallback));
        WindowVisibilityTracker areaTracker = this.helper;
        VisibilityListener areaListener = new VisibilityListener();
        areaTracker.observers.put(areaListener, areaTracker.new IntVisibilityObserver(areaListener));

        // elapsedRealtime counts from boot and is monotonic, so it is not thrown off by wall-clock
        // changes.
        this.createdAt = SystemClock.elapsedRealtime();
    }

    public static int nextViewType() {
        int nextId = NotificationHelper.nextId();
        placeholderTypes.add(nextId);
        return nextId;
    }

    /** An ad is valid while it has an item and has not been replaced. */
    public boolean isValid() {
        return this.item != null && this.state != State.Replaced;
    }

    public boolean isItemVisible() {
        return this.item != null && this.item.isVisible();
    }

    @Override
    public int hashCode() {
        int result = this.item != null ? this.item.hashCode() : 0;
        // Mixes the item's hash (0 when null) with the inherited hash using the usual factor 31.
        result = 31 * result + super.hashCode();
        return result;
    }

    public boolean canBeReplaced() {
        if (this.item == null) return false;

        // Example: a Visible ad whose item has expired is replaceable, but a Visible ad with a
        // live item is not until it becomes VisibleAndReplaceable.
        return inState(State.VisibleAndReplaceable) ||
               this.item.isExpired() && inState(State.New, State.Visible);
    }

    /** Stale: the ad's item is gone or has expired. */
    public boolean isStale() {
        return this.item == null || this.item.isExpired();
    }

    public final boolean inState(State... states) {
        return Arrays.asList(states).contains(this.state);
    }

    public boolean isEligible() {
        if (this.item == null) return false;

        // Dismissed items count only when not sticky. Otherwise a Replaced ad is judged by
        // previousState, so an ad replaced while New stays eligible.
        if (this.item.isDismissed()) return !this.item.isSticky();
        else return (this.state == State.Replaced ? this.previousState : this.state) == State.New;
    }

    public boolean isDisplayable() {
        // An expired item makes the ad displayable in any state, Replaced included.
        return inState(State.New, State.VisibleAndReplaceable) ||
               (this.item != null && this.item.isExpired());
    }

    public void requestLoad() {
        this.manager.requestLoad(this);
    }

    public void show() {
        this.state = State.Visible;
        if (this.item != null) this.reporter.onAdShown(this.item);
    }

    public void markReplaceable() {
        this.state = State.VisibleAndReplaceable;
    }

    public boolean isClickReported() {
        return this.clickReported;
    }

    /** Reports the click of the item to the reporter (onAdClicked). */
    public void reportClick() {
        this.clickReported = true;
        if (this.item != null) this.reporter.onAdClicked(this.item);
    }

    /** A tapped ad may be replaced from now on. */
    public void performClick() {
        markReplaceable();
    }

    public void release() {
        this.manager.release(this);
    }

    public void resetTimers() {
        // Both timers get the same reading; checkTimeout measures the replaceable delay from
        // shownAtMs.
        this.shownAtMs = this.checkedAtMs = SystemClock.elapsedRealtime();
    }

    public void checkTimeout() {
        long currentTime = SystemClock.elapsedRealtime();
        // Without resetTimers, shownAtMs is 0 and the deadline falls at the delay after boot.
        // Example: shownAtMs 10000, delay 5000 and now 15001 promote a Visible ad whose item is
        // not dismissed, or is sticky.
        long timeoutAt = this.shownAtMs + AdSettings.getInstance().getReplaceableDelayMs();

        if (currentTime > timeoutAt && this.item != null && this.state == State.Visible &&
                (!this.item.isDismissed() || this.item.isSticky())) {
            this.state = State.VisibleAndReplaceable;
        }

        // Updated on every call, whether or not the state changed.
        this.checkedAtMs = currentTime;
    }

    public void registerItem() {
        boolean isRegistered = false;
        // An eligible ad always has an item, so whenever an item exists each call ends in exactly
        // one of register or unregister.
        if (isEligible()) {
            Checks.checkNotNull(item);
            item.register();
            isRegistered = true;
        }

        if (!isRegistered && this.item != null) {
            this.item.unregister();
        }
    }

    public void reportHidden() {
        if (this.item != null) this.reporter.onItemHidden(this.item);
    }

    public void setCallback(BaseNativeAd.RequestListener listener) {
        // The listener is set only while the item is visible and only on BaseNativeAd items;
        // otherwise the call does nothing.
        if (!this.isItemVisible()) return;

        if (this.item instanceof BaseNativeAd) {
            ((BaseNativeAd) this.item).listener = listener;
        }
    }

    /**
     * Ends the shown time of a shown ad while its feed is paused, and starts it again on resume
     * (the reporter's item-hidden and ad-shown calls).
     */
    public static class AdLoggingDispatcher {
        public static final AdLoggingDispatcher INSTANCE = new AdLoggingDispatcher();

        public void pause(AdMobAd ad) {
            if (ad.inState(State.Visible, State.VisibleAndReplaceable)) {
                ad.reportHidden();
            }
        }

        public void resume(AdMobAd ad) {
            if (ad.item != null && ad.inState(State.Visible, State.VisibleAndReplaceable)) {
                ad.reporter.onAdShown(ad.item);
            }
        }
    }

    public enum State {
        New,
        Visible,
        VisibleAndReplaceable,
        Replaced
    }

    public class VisibilityListener implements WindowVisibilityTracker.IntCallback {
        public int lastPercent;

        @Override
        public void onPercentChanged(ListItem2 listItem, int percent) {
            // Only crossings of zero reach the manager: 0 to 30 calls onAreaShown, 30 to 60 calls
            // nothing, 60 to 0 calls onAreaHidden. lastPercent starts at 0.
            if (this.lastPercent == 0 && percent > 0) {
                AdMobAd.this.manager.onAreaShown(AdMobAd.this);
            } else if (this.lastPercent > 0 && percent == 0) {
                AdMobAd.this.manager.onAreaHidden(AdMobAd.this);
            }

            this.lastPercent = percent;
        }
    }
}
