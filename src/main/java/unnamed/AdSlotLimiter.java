package unnamed;

import android.os.SystemClock;

import com.opera.android.ads.config.AdConfigManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Limits ads display frequency (requests).
 */
public class AdSlotLimiter implements AdConfigManager.ConfigListener {

    /**
     * Listener for `AdSlotLimiter` changes.
     */
    public interface Listener {
        void onChanged();
    }

    public final ListenerList<Listener> listeners = new ListenerList<>();
    public final Clock clock;

    /**
     * Backoff timers keyed by ad type id.
     */
    public final Map<Long, BackoffTimer2> shownSlots = new HashMap<>();
    /**
     * Backoff timers of displayed ad types, keyed by ad type id.
     */
    public Map<Long, BackoffTimer2> pendingSlots = new HashMap<>();
    /**
     * Deadline per ad type id, in elapsedRealtime milliseconds. While an id has any entry here,
     * canShow is false for it, even past the deadline, until purgeExpired drops the entry.
     */
    public Map<Long, Long> blockedUntil = new HashMap<>();

    public BackoffPolicy config;
    public List<AdPlacement> adTypes;
    public Map<AdProvider2, ScheduleKey> placements;

    public AdSlotLimiter(Clock clock, AdConfig2 adConfig) {
        this.clock = clock;
        config = buildConfig(adConfig);
        // Contextual placements are filtered out here and on every config change, so
        // recordImpression never counts them.
        adTypes = Collections.unmodifiableList(
                AppUtils.filterList(adConfig.items, placement -> placement.type != AdPlacement.PlacementType.CONTEXTUAL));
        placements = adConfig.attributes;
    }

    public static BackoffPolicy buildConfig(AdConfig2 adConfig) {
        CacheSettings.RefreshConfig refreshConfig = adConfig.config.refresh;
        return new BackoffPolicy(refreshConfig.first, refreshConfig.second,
                refreshConfig.factor);
    }

    /**
     * Checks if the given header has no running backoff timer in the given slots.
     */
    public static boolean isSlotAvailable(AdPlacement header, Map<Long, BackoffTimer2> slots) {
        BackoffTimer2 slot = slots.get(header.id);
        // A missing timer means no backoff. Otherwise the slot opens once the policy delay for the
        // current count has passed since startTime, measured against elapsedRealtime.
        return slot == null
                || SystemClock.elapsedRealtime() >= slot.backoffPolicy.delayForAttempt(slot.retryCount) + slot.startTime;
    }

    /** Returns `true` if `then` is later than `time`. */
    public static boolean isLaterThan(long time, Long then) {
        // then is unboxed here, so a null value throws NullPointerException.
        return then > time;
    }

    public final void recordImpression(AdPlacement header, Map<Long, BackoffTimer2> shownSlots, BackoffPolicy config) {
        // Only ids in the current non-contextual list are counted.
        if (!adTypes.contains(header)) return;
        BackoffTimer2 timer = shownSlots.get(header.id);
        // A repeat impression raises the count, so the next delay comes from a later policy step,
        // and restarts the wait from now.
        if (timer != null) {
            timer.retryCount++;
            timer.startTime = SystemClock.elapsedRealtime();
        } else
            shownSlots.put(header.id, new BackoffTimer2(clock, config));
    }

    /**
     * Returns `true` if the ads with the given header can be requested.
     */
    public final boolean canShow(AdPlacement header) {
        return isSlotAvailable(header, shownSlots) &&
                isSlotAvailable(header, pendingSlots) &&
                !blockedUntil.containsKey(header.id);
    }

    /**
     * Same as `canShow` but only for standard (non-RTB) ads.
     */
    public final boolean canShowStandard(AdPlacement header) {
        return canShow(header) && header.type != AdPlacement.PlacementType.RTB;
    }

    /**
     * Same as `canShow` but only for RTB ads.
     */
    public final boolean canShowRtb(AdPlacement header) {
        return canShow(header) && header.type == AdPlacement.PlacementType.RTB;
    }

    /**
     * Updates the limiter according to the given config.
     */
    @Override
    public void onConfigChanged(AdConfig2 adConfig) {
        boolean changed = false;
        // Apply new config.
        BackoffPolicy newConfig = buildConfig(adConfig);
        // Shown timers were counted under the old policy, so a different policy drops all of them.
        if (!newConfig.equals(config)) {
            config = newConfig;
            shownSlots.clear();
            changed = true;
        }
        List<AdPlacement> filteredAdTypes = AppUtils.filterList(adConfig.items,
                placement -> placement.type != AdPlacement.PlacementType.CONTEXTUAL);
        if (!adTypes.equals(filteredAdTypes)) {
            List<AdPlacement> newAdTypes = adConfig.items;
            // Cleanup removed ad types.
            for (AdPlacement oldHeader : new ArrayList<>(adTypes))
                if (!AppUtils.anyMatch(newAdTypes, newHeader -> newHeader.id == oldHeader.id)) {
                    long id = oldHeader.id;
                    shownSlots.remove(id);
                    pendingSlots.remove(id);
                    blockedUntil.remove(id);
                }
            // Update ad types.
            adTypes = Collections.unmodifiableList(
                    AppUtils.filterList(newAdTypes, placement -> placement.type != AdPlacement.PlacementType.CONTEXTUAL));
            changed = true;
        }
        // Copy providers configurations from new config.
        if (!placements.equals(adConfig.attributes)) {
            Map<AdProvider2, ScheduleKey> newPlacements = adConfig.attributes;
            // A change in provider settings drops every delay and pending timer; shown timers
            // stay.
            blockedUntil.clear();
            pendingSlots.clear();
            placements = newPlacements;
            changed = true;
        }
        // Notify listeners.
        if (changed) {
            // Listeners are told at most once per call, after all parts of the config have been
            // applied.
            for (Listener listener : listeners)
                listener.onChanged();
        }
    }

    // Check if `entry` time has not passed yet.
    public boolean isNotExpired(Map.Entry<Long, Long> entry) {
        return isLaterThan(SystemClock.elapsedRealtime(), entry.getValue());
    }

    /**
     * Updates slot state according to `wasDisplayed` param.
     */
    public void updateSlotState(AdPlacement header, boolean wasDisplayed) {
        // Put the ad type on delay if specified.
        ScheduleKey providerEntry = header.schedule;
        // flags is added to elapsedRealtime as milliseconds: flags 30000 at time 1000000 blocks
        // the id until 1030000. Zero or negative sets no delay.
        final long shouldDelay = providerEntry.flags;
        if (shouldDelay > 0) {
            long time = SystemClock.elapsedRealtime() + shouldDelay;
            blockedUntil.put(header.id, time);
        }
        ScheduleKey config = header.schedule;
        // A displayed ad starts or advances its pending timer under the placement's own range
        // policy; otherwise the pending timer is dropped. The shown timer is removed either way.
        if (!wasDisplayed) {
            pendingSlots.remove(header.id);
        } else {
            recordImpression(header, pendingSlots, config.range);
        }
        shownSlots.remove(header.id);
    }

    /**
     * Removes all expired delay entries.
     */
    public final void purgeExpired() {
        // Entries are kept only if their deadline is strictly later than now; the map is replaced
        // rather than edited in place.
        Map<Long, Long> newMap = new HashMap<>();
        for (Map.Entry<Long, Long> entry : blockedUntil.entrySet()) {
            if (isNotExpired(entry))
                newMap.put(entry.getKey(), entry.getValue());
        }
        blockedUntil = newMap;
    }
}
