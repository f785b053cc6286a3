/*
 * Keeps a preload target count for each ad space and tells its listeners when that map or the
 * started state may have changed. Targets come from the config's space tags and main target, the
 * two interstitial flags and a stored enabled value. onPlacementEnabledChanged flips a single
 * space between 0 and 1, and onConfigChanged recomputes only when the main target or the tag set
 * differs. Lifecycle start and stop always notify; other changes notify only while started.
 */
package com.opera.android.ads.preloading;

import com.opera.android.ads.config.AdConfigManager;

import java.util.Map;
import java.util.Set;

import unnamed.AdConfig2;
import unnamed.AdSpaceType;
import unnamed.AppUtils2;
import unnamed.ByteUtils;
import unnamed.FreeMusicTracker;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import unnamed.ListenerList;
import androidx.lifecycle.OnLifecycleEvent;
import unnamed.PlacementController;

public class AdPreloadRequisitor implements LifecycleObserver, AdConfigManager.Listener, PlacementController.Listener {
    public final FreeMusicTracker storage;

    public AdConfig2 config;

    /**
     * Maps each tagged space to the number of ads to preload, where 0 means none; onConfigChanged
     * replaces the whole map.
     */
    public Map<AdSpaceType, Integer> preloadTargets;
    public final ListenerList<Listener> listeners = new ListenerList<>();

    public boolean started;

    public AdPreloadRequisitor(AdConfig2 config,
                               boolean interstitialEnabled,
                               boolean readerModeInterstitialEnabled,
                               FreeMusicTracker storage) {
        this.config = config;
        this.storage = storage;

        int mainTarget = config.config.refresh.third;
        preloadTargets = computeTargets(config.getTags(), mainTarget,
                interstitialEnabled, readerModeInterstitialEnabled);
    }

    @Override
    public void onPlacementEnabledChanged(boolean enable, AdSpaceType adPlacement) {
        // adPlacement must already have an entry, because a missing one unboxes null. Nothing
        // happens when the target already agrees: a target of 3 with enable true is kept as 3.
        if ((preloadTargets.get(adPlacement) > 0) == enable) {
            // ignore
        } else {
            // A re-enabled space gets 1, not the main-feed target.
            preloadTargets.put(adPlacement, enable ? 1 : 0);
            if (started) {
                notifyListeners();
            }
        }
    }

    public final Map<AdSpaceType, Integer> computeTargets(
            Set<AdSpaceType> placements,
            int mainFeedTarget,
            boolean interstitialEnabled,
            boolean readerModeInterstitialEnabled
    ) {
        // Only spaces in placements get entries. Example with mainFeedTarget 3 and
        // interstitialEnabled false: ordinal 0 maps to 1, ordinal 5 to 0, ordinal 2 to 3.
        Map<AdSpaceType, Integer> newTargets = ByteUtils.newEnumMap();
        for (AdSpaceType adPlacement : placements) {
            int target;
            // Cases are positions in the declaration order of AdSpaceType.
            switch (adPlacement.ordinal()) {
                case 0:
                    target = 1;
                    break;
                case 5:
                    target = interstitialEnabled ? 1 : 0;
                    break;
                case 7:
                    // The stored value must be a non-null Boolean; true gives the main-feed target
                    // and false gives 0.
                    Object enabled = storage.enabled.getValue();
                    AppUtils2.requireNonNull(enabled);
                    target = (Boolean) enabled ? mainFeedTarget : 0;
                    break;
                case 8:
                    target = readerModeInterstitialEnabled ? 1 : 0;
                    break;
                default:
                    target = mainFeedTarget;
                    break;
            }
            newTargets.put(adPlacement, target);
        }
        return newTargets;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        started = true;
        // Notifies even when no target changed, so listeners see the new started state.
        notifyListeners();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        started = false;
        notifyListeners();
    }

    @Override
    public void onConfigChanged(AdConfig2 newConfig) {
        // A space that the current config lacks has no target: it counts as 0.
        int oldMainFeedTarget = config.config.refresh.third;
        int interstitialEnabled = preloadTargets.getOrDefault(AdSpaceType.INTERSTITIAL, 0);
        int readerModeInterstitialEnabled = preloadTargets.getOrDefault(AdSpaceType.READER_MODE_INTERSTITIAL, 0);
        int newMainFeedTarget = newConfig.config.refresh.third;
        Set<AdSpaceType> oldPlacements = config.getTags();
        Set<AdSpaceType> newPlacements = newConfig.getTags();

        // Example: an old main target of 2 and a new one of 3 cause a recompute; equal targets
        // with equal tag sets keep the map, including per-space overrides.
        if (oldMainFeedTarget != newMainFeedTarget || !oldPlacements.equals(newPlacements)) {
            preloadTargets = computeTargets(
                    newPlacements, newMainFeedTarget,
                    interstitialEnabled > 0, readerModeInterstitialEnabled > 0);
            if (started) {
                notifyListeners();
            }
        }

        // Stored last so the comparisons above read the previous config.
        config = newConfig;
    }

    public final void notifyListeners() {
        for (Listener listener : listeners) {
            listener.onTargetsChanged();
        }
    }

    public interface Listener {
        void onTargetsChanged();
    }
}
