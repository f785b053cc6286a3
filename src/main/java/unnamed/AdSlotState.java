package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * The state of one full-screen ad slot. An ad may be shown while the slot is configured, its rules
 * allow it, and its last show is at least showInterval minutes ago with fewer than showLimit shows
 * today; while an ad is being placed, or the caps hold it back, the slot is temporarily blocked.
 */
public class AdSlotState {
    public static final int AD_SHOWN = 1;
    public static final int AD_CLICKED = 2;

    /** One condition the slot needs to show an ad. */
    public interface Rule {
        boolean isAllowed();

        /** An ad was shown under this rule. */
        default void consume() {
        }
    }

    /** Slot events, handed to the listeners on the slot's scheduler. */
    public class Events {
        public final ListenerList<Broadcaster.Listener<Integer>> listeners = new ListenerList<>();

        public void post(int event) {
            scheduler.scheduleDirect(() -> {
                for (Broadcaster.Listener<Integer> listener : listeners) {
                    listener.onEvent(event);
                }
            });
        }
    }

    public final AdSpaceType spaceType;
    public final AdShowHistory showHistory;
    public final Rule baseRule;
    public final Scheduler scheduler;
    public final Rule gate;
    public final ListenerList<PlacementController.Listener> observers = new ListenerList<>();
    public final Events events = new Events();
    public Rule rule;
    public boolean configured;
    public boolean placing;
    public boolean available;
    public boolean temporarilyBlocked;
    public boolean capped;
    public int showInterval;
    public int showLimit;

    public AdSlotState(AdSpaceType spaceType, AdSlotKey key, Rule baseRule, Scheduler scheduler, Rule gate) {
        this.spaceType = spaceType;
        this.showHistory = new AdShowHistory(key);
        this.baseRule = baseRule;
        this.scheduler = scheduler;
        this.gate = gate;
    }

    /** Reads the show history again against the caps, then publishes the state. */
    public void updateState() {
        long sinceLastShow = System.currentTimeMillis() - showHistory.getLastShownTime();
        capped = sinceLastShow < TimeUnit.MINUTES.toMillis(showInterval)
                || showHistory.getShowCount() >= showLimit;
        notifyChanged();
    }

    /** Recomputes availability; observers hear when the slot becomes enabled or disabled. */
    public void notifyChanged() {
        boolean wasEnabled = available || temporarilyBlocked;
        boolean allowed = configured && baseRule.isAllowed() && gate.isAllowed()
                && (rule == null || rule.isAllowed());
        available = allowed && !placing && !capped;
        temporarilyBlocked = allowed && !available;
        if (allowed != wasEnabled) {
            for (PlacementController.Listener observer : observers) {
                observer.onPlacementEnabledChanged(allowed, spaceType);
            }
        }
    }

    public void onPlacementDone() {
        placing = false;
        notifyChanged();
    }

    /** An ad was shown in the slot: the extra rule starts counting again. */
    public void consume() {
        if (rule != null) {
            rule.consume();
        }
        updateState();
    }
}
