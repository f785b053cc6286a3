/*
 * Decides which ad placements to bid on and load so that each ad space type reaches its preload
 * target, and re-runs when targets, config, connectivity, the cache or a load result change. Each
 * tryPreload pass counts cached and loading ads per space type, subtracts them from the requested
 * targets and drops pending bids no longer needed. It then either starts one batch of bid fetches
 * or starts loads for the highest-priority eligible candidates. activeItems, pendingItems,
 * loadSubscription and scheduledTask carry state between passes. updateStatus takes a finished
 * load's outcome, frees its slot and starts a new pass, and scheduleRetry arms one delayed pass
 * for the earliest time taken from the slot limiter.
 */
package unnamed;

import android.os.SystemClock;

import com.opera.android.ads.config.AdConfigManager;
import com.opera.android.ads.preloading.AdPreloadRequisitor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class AdPreloadScheduler implements AdPreloadRequisitor.Listener, TaskCollection.Listener, AdConfigManager.Listener, AdSlotLimiter.Listener, ConnectivityMonitor.Listener {

    public final Runnable updateTask = this::tryPreload;

    public final AdPreloadRequisitor requisitor;

    public final RequestDispatcher3 preloadConfig;

    public final TaskCollection provider;

    public final AdvertisementLoaderFactory requester;

    public final BidderAdapter policy;

    public final AdSlotLimiter stateStore;

    public final AdEventReporter2 eventTracker;

    public final Scheduler scheduler;

    public final Clock clock;

    public final CacheLimiter limiter;

    /**
     * Gate checked first in tryPreload; onConnectivityChanged sets it from the network state, and
     * clearing it stops new passes without cancelling loads already started.
     */
    public boolean enabled;

    /**
     * Placements whose load has started and has not yet been passed to updateStatus; its size is
     * capped by maxActive and each entry uses one of its provider's slots.
     */
    public final List<AdPlacement> activeItems = new ArrayList<>();

    public int maxActive;

    public long sessionTime;

    /**
     * Per-provider cap taken from each ScheduleKey's index; a provider absent from the map gets a
     * cap of 1.
     */
    public Map<AdProvider2, ScheduleKey> limits;

    /**
     * The delayed pass armed by scheduleRetry; it is disposed before a new one is armed.
     */
    public Disposable scheduledTask;

    /**
     * Non-null while a batch of bid fetches is subscribed; tryPreload returns at once while it is
     * set, so only one batch runs at a time.
     */
    public Disposable loadSubscription;

    public static class PriorityComparator implements Comparator<AdPlacementHolder> {

        @Override
        public int compare(AdPlacementHolder o1, AdPlacementHolder o2) {
            // Arguments are swapped so that higher priorities sort first.
            return o2.getPriority().compareTo(o1.getPriority());
        }

    }

    public AdPreloadScheduler(
            AdPreloadRequisitor requisitor, RequestDispatcher3 preloadConfig, TaskCollection provider,
            AdvertisementLoaderFactory requester, BidderAdapter policy, AdSlotLimiter stateStore,
            AdConfig2 config, AdEventReporter2 eventTracker, Scheduler scheduler, Clock clock,
            CacheLimiter limiter, boolean enabled) {
        this.requisitor = requisitor;
        this.preloadConfig = preloadConfig;
        this.provider = provider;
        this.requester = requester;
        this.policy = policy;
        this.stateStore = stateStore;
        this.eventTracker = eventTracker;
        this.scheduler = scheduler;
        this.clock = clock;
        this.limiter = limiter;
        this.enabled = enabled;

        CacheSettings cacheSettings = config.config;
        maxActive = cacheSettings.refresh.fourth;
        sessionTime = cacheSettings.refresh.delay;
        limits = config.attributes;
    }

    public void tryPreload() {
        if (!enabled || loadSubscription != null) {
            return;
        }

        Map<AdSpaceType, Integer> preloadTargets;
        // Before the requisitor has started there are no targets, so availableTypes ends up empty:
        // every pending bid is closed with a loss beacon and nothing is fetched or loaded.
        if (requisitor.started) {
            preloadTargets = requisitor.preloadTargets;
        } else {
            preloadTargets = Collections.emptyMap();
        }

        // count the cached ads per space type
        Map<AdSpaceType, Integer> counts = ByteUtils.newSpaceCounts();
        // Counts items of the collection kept by the isNotReady filter, once for each space type
        // they cover.
        Iterator iterator = AppUtils.filterList(provider.items, TaskCollection::isNotReady).iterator();
        while (iterator.hasNext()) {
            for (AdSpaceType space : ((ExpiringItem) iterator.next()).settings.spaceTypes) {
                counts.put(space, counts.get(space) + 1);
            }
        }

        List<AdPlacement> pendingPlacements = activeItems;

        // Loads in flight count toward their space types too, so a slot already being filled is
        // not requested twice.
        for (AdPlacement placement : pendingPlacements) {
            Set<AdSpaceType> spaces = placement.spaceTypes;
            if (!counts.keySet().containsAll(spaces)) {
                throw new IllegalArgumentException("This method expects that 'counts' contains keys for all 'spaces'.");
            }
            for (AdSpaceType space : spaces) {
                counts.put(space, counts.get(space) + 1);
            }
        }

        Map<AdSpaceType, Integer> targets = new EnumMap<>(AdSpaceType.class);
        for (AdSpaceType key : preloadTargets.keySet()) {
            int currentCount = counts.get(key) != null ? counts.get(key) : 0;
            int requested = preloadTargets.get(key);
            // Remaining need per type; for example 3 requested with 1 cached and 1 loading gives
            // 1, and a surplus clamps to 0 instead of going negative.
            int calculatedTarget = Math.max(0, requested - currentCount);
            targets.put(key, calculatedTarget);
        }

        // get keys with non-zero values
        List<AdSpaceType> availableTypes = AppUtils.mapAll(
                AppUtils.filterList(targets.entrySet(),
                        ByteUtils::isNonZero
                ), Map.Entry::getKey
        );

        // Pending bids whose placement shares no type with a still-needed type are closed on the
        // bid tracker with false, sent a loss beacon, then dropped from pendingItems.
        List<BidResult> mismatchedPlacements = AppUtils.filterList(pendingItems,
                result -> AdPreloadScheduler.isNotBlocked(availableTypes, result));
        for (BidResult item : mismatchedPlacements) {
            this.policy.bidTracker.onBidClosed(item.requestInfo, ((FacebookBidder.FacebookBidResult) item).nativeAd.ecpmInUsd, false);
            BeaconSender.EXECUTOR.execute(new AuctionLossBeacon(((FacebookBidder.FacebookBidResult) item).bidResponse.payload.mimeType, ((FacebookBidder.FacebookBidResult) item).bidResponse.payload.context));
        }
        pendingItems.removeAll(mismatchedPlacements);

        stateStore.purgeExpired();
        // Bid candidates: placements the limiter allows for RTB that cover a needed type, have no
        // pending bid and no active load, and are accepted by the bidder policy.
        List<AdPlacement> readyToLoad = AppUtils.filterList(AppUtils.filterList(
                AppUtils.filterList(stateStore.adTypes,
                        stateStore::canShowRtb
                ), spaceList ->
                        AdPreloadScheduler.hasSpacesIn(availableTypes, spaceList)),
                this::isPreloadable);
        if (!readyToLoad.isEmpty()) {
            // Captured once so every fetch in the batch gets the same session time and start time.
            long sessionTime = this.sessionTime;
            long now = SystemClock.elapsedRealtime();
            Source<AdPlacement> list = new IterableObservable<>(readyToLoad);
            ApplyFunction<AdPlacement, SingleSource<BidResult>> mapper = item -> policy.fetchBid(sessionTime, now, item);
            NullChecks.requireNonNull(mapper, "mapper is null");
            FlatMapSingleOperator<AdPlacement, BidResult> flatMapped = new FlatMapSingleOperator<>(list, mapper, false);
            Checks.positive(16, "capacityHint");

            // Fetches run concurrently and are gathered into one list delivered on scheduler; on
            // success the guard is cleared, the results join pendingItems and a new pass runs that
            // can load them.
            new CollectToSingle<BidResult, List<BidResult>>(flatMapped, 16)
                    .observeOn(scheduler)
                    .doOnSubscribe(disposable -> loadSubscription = disposable)
                    .doOnSuccess(loadedItems -> {
                        loadSubscription = null;
                        pendingItems.addAll(loadedItems);
                        tryPreload();
                    }).subscribe();
            // A pass that starts a bid batch loads nothing; loading waits for the pass that runs
            // after the batch completes.
            return;
        }

        if (availableTypes.isEmpty() || activeItems.size() >= maxActive) {
            return;
        }

        List<AdProvider2> activeProviders = AppUtils.mapAll(activeItems, PlacementProviderMapper.INSTANCE);
        List<AdSpaceType> allSpaces = AppUtils.mapAll(AppUtils.filterList(targets.entrySet(),
                ByteUtils::isNonZero
        ), Map.Entry::getKey);
        // Candidates from the state store first, followed by the pending bid results.
        stateStore.purgeExpired();
        List<AdPlacementHolder> items = AppUtils.mapAll(AppUtils.filterList(stateStore.adTypes,
                spaceList -> stateStore.canShowStandard(spaceList)
        ), AdPlacementHolder::new);
        items.addAll(pendingItems);
        // highest priority first
        Collections.sort(items, priorityOrder);
        // The sort above leaves candidates in descending priority; each must come from a provider
        // with no active load and cover a needed type.
        List<AdPlacementHolder> candidates = AppUtils.filterList(items, item ->
                AdPreloadScheduler.isEligible(activeProviders, allSpaces, item));

        Map<AdProvider2, Integer> providerMaxInstance = new EnumMap<>(AdProvider2.class);
        List<AdPlacement> activeSpaceList = activeItems;
        // Every provider gets an entry, so the map lookups below never return null.
        for (AdProvider2 provider : AdProvider2.values()) {
            if (limits.get(provider) != null) {
                providerMaxInstance.put(provider, limits.get(provider).index);
            } else {
                providerMaxInstance.put(provider, 1);
            }
        }

        // Subtract the already-active items from each provider's remaining slots.
        for (AdPlacement activeItem : activeSpaceList) {
            AdProvider2 provider = activeItem.provider;
            // Each active load uses up one of its provider's slots.
            providerMaxInstance.put(provider, providerMaxInstance.get(provider) - 1);
        }

        // Filter the candidate list to ensure we don't exceed the maxInstances limit for any provider.
        List<AdPlacementHolder> finalList = new ArrayList<>();
        // Greedy in priority order: with a cap of 2, the first two candidates of a provider are
        // kept and any later ones are dropped.
        for (AdPlacementHolder item : candidates) {
            AdProvider2 provider = item.requestInfo.provider;
            if (providerMaxInstance.get(provider) > 0) {
                finalList.add(item);
                providerMaxInstance.put(provider, providerMaxInstance.get(provider) - 1);
            }
        }

        long startTick = SystemClock.elapsedRealtime();
        // load items until all types have met their targets
        while (activeItems.size() < maxActive && finalList.size() > 0) {
            // Ends as soon as every target is met, even with slots and candidates left.
            if (targets.values().stream().allMatch(allCountIs0 -> allCountIs0 == 0)) {
                break;
            }
            AdPlacementHolder nextLoad = finalList.remove(0);

            AdPlacement ad = nextLoad.requestInfo;

            boolean shouldLoad = false;
            // shouldLoad = true if an available spot for at least one slot type is available.

            Set<AdSpaceType> adSpaceTypes = ad.spaceTypes;
            if (!targets.keySet().containsAll(adSpaceTypes)) {
                throw new IllegalArgumentException("This method expects that 'counts' contains keys for all 'spaces'.");
            }
            // Each covered type with remaining need loses one; e.g. targets {A:1, B:0} and spaces
            // {A, B} give {A:0, B:0} and the load proceeds, while spaces {B} alone would be
            // skipped.
            for (AdSpaceType typeRef : adSpaceTypes) {
                int count = targets.get(typeRef);
                if (count > 0) {
                    --count;
                    shouldLoad = true;
                    targets.put(typeRef, count);
                }
            }

            if (!shouldLoad) {
                continue;
            }

            // Added before loading so that the maxActive check and isPreloadable already see it.
            activeItems.add(ad);

            AdRequestTracker tracker = new AdRequestTracker(scheduler, clock, this,
                    preloadConfig, eventTracker, ad, limiter);

            // Only a candidate taken from the pending bids is removed; it is closed with true and
            // its price, and a win beacon is sent.
            if (pendingItems.remove(nextLoad)) {
                this.policy.bidTracker.onBidClosed(nextLoad.requestInfo, ((FacebookBidder.FacebookBidResult) nextLoad).nativeAd.ecpmInUsd, true);
                BeaconSender.EXECUTOR.execute(new AuctionWinBeacon(((FacebookBidder.FacebookBidResult) nextLoad).bidResponse.payload.description, ((FacebookBidder.FacebookBidResult) nextLoad).bidResponse.payload.context));
            }

            requester.loadAd(nextLoad, tracker);

            // After more than 8 ms of elapsed realtime the armed retry is disposed and the
            // remaining work is posted as a fresh pass plus a new retry on scheduler.
            if (SystemClock.elapsedRealtime() - startTick > 8L) {
                if (scheduledTask != null) {
                    scheduledTask.dispose();
                }

                scheduler.scheduleDirect(() -> {
                    tryPreload();
                    scheduleRetry();
                });
                break;
            }
        }
    }

    /**
     * True when the placement covers at least one of the given types.
     */
    public static boolean hasSpacesIn(List<AdSpaceType> acceptableSpaces, AdPlacement placement) {
        Set<AdSpaceType> spaces = placement.spaceTypes;
        return AppUtils.anyMatch(acceptableSpaces, spaces::contains);
    }

    /**
     * Refuses a placement that already has a pending bid or an active load, then defers to the
     * bidder policy.
     */
    public boolean isPreloadable(AdPlacement placement) {
        if (AppUtils.anyMatch(pendingItems, result -> AdPreloadScheduler.isSameItem(placement, result))) {
            return false;
        }

        return !activeItems.contains(placement) && policy.canHandle(placement);
    }

    public static boolean isSameItem(AdPlacement placement, BidResult result) {
        // Compares by reference, not equals.
        return result.requestInfo == placement;
    }

    @Override
    public void onReset() {
        tryPreload();
    }

    @Override
    public void onChanged() {
        tryPreload();
        scheduleRetry();
    }

    @Override
    public void onTargetsChanged() {
        tryPreload();
    }

    @Override
    public void onChanged(boolean disableRetry, Set<AdSpaceType> disabledSpaces) {
        // The listener's default: a change of the cached spaces needs nothing here.
    }

    @Override
    public void onConfigChanged(AdConfig2 adConfig) {
        int prev = this.maxActive;
        CacheSettings cacheSettings = adConfig.config;
        maxActive = cacheSettings.refresh.fourth;
        sessionTime = cacheSettings.refresh.delay;
        limits = adConfig.attributes;
        // Only a larger cap triggers a pass, e.g. 2 to 3; a smaller cap cancels nothing and only
        // blocks new loads until activeItems shrinks below it.
        boolean allowMoreParallelLoading = maxActive > prev;
        if (allowMoreParallelLoading) {
            tryPreload();
        }
    }

    @Override
    public void onConnectivityChanged(ConnectivityMonitor.DeviceInfo networkInfo) {
        enabled = networkInfo.isConnected();
        if (enabled) {
            tryPreload();
        }
    }

    public void updateStatus(AdResult status, AdPlacement placement, boolean scheduleRetry) {
        // Outcome chosen by enum position: 0 stores slot state false, 1 and 4 store true, and any
        // other value records an impression only when scheduleRetry is set.
        int ordinal = status.ordinal();
        if (ordinal == 0) {
            stateStore.updateSlotState(placement, false);
        } else if (ordinal == 1 || ordinal == 4) {
            stateStore.updateSlotState(placement, true);
        } else if (scheduleRetry) {
            stateStore.recordImpression(placement, stateStore.shownSlots, stateStore.config);
        }

        // The retry is rearmed from the updated limiter state, then the slot is freed before the
        // next pass so that it counts as available.
        scheduleRetry();
        activeItems.remove(placement);
        tryPreload();
    }

    public final void scheduleRetry() {
        // The old retry is dropped even when no new one is armed below.
        if (scheduledTask != null) {
            scheduledTask.dispose();
        }

        // With all three maps empty there is nothing to wait for and no retry is armed.
        boolean isStateStoreNotEmpty = !(stateStore.shownSlots.isEmpty() && stateStore.pendingSlots.isEmpty() && stateStore.blockedUntil.isEmpty());
        long retryIn = -1L;
        if (isStateStoreNotEmpty) {
            long now = SystemClock.elapsedRealtime();
            List pendingTimes = new ArrayList<>();

            List allTimes = AppUtils.mapAll(stateStore.shownSlots.values(), BackoffTimer2::getNextRetryTime);
            pendingTimes.addAll(allTimes);

            List allTimes1 = AppUtils.mapAll(stateStore.pendingSlots.values(), BackoffTimer2::getNextRetryTime);
            pendingTimes.addAll(allTimes1);

            pendingTimes.addAll(stateStore.blockedUntil.values());

            // Of the times kept by isLaterThan(now, t) the earliest wins; e.g. now 1000 with kept
            // times 1500 and 1200 arms a pass in 200 ms.
            List retryAfterTimes = AppUtils.filterList(pendingTimes,
                    retryAt -> AdSlotLimiter.isLaterThan(now, (Long) retryAt)
            );
            if (retryAfterTimes.size() != 0) {
                long nextRetry = (Long) Collections.min(retryAfterTimes);
                retryIn = nextRetry - now;
            }
        }

        // A zero or negative delay, including the -1 default, arms nothing.
        if (retryIn > 0) {
            scheduledTask = scheduler.scheduleDirect(updateTask, retryIn, TimeUnit.MILLISECONDS);
        }
    }

    public static boolean isEligible(List<AdProvider2> loadedProviders, List<AdSpaceType> spaces, AdPlacementHolder item) {
        AdPlacement placement = item.requestInfo;
        return !loadedProviders.contains(placement.provider) &&
                AppUtils.anyMatch(spaces,
                        placement.spaceTypes::contains
                );
    }

    /**
     * True when the result's placement covers none of the still-needed types, marking its bid for
     * closing.
     */
    public static boolean isNotBlocked(List<AdSpaceType> spaces, BidResult result) {
        return !AdPreloadScheduler.allSpacesIn(result.requestInfo, spaces);
    }

    /**
     * True as soon as any one of the placement's space types is in the list.
     */
    public static boolean allSpacesIn(AdPlacement placement, List<AdSpaceType> availableTypes) {
        Set<AdSpaceType> adSpaceTypes = placement.spaceTypes;
        return AppUtils.anyMatch(
                availableTypes,
                adSpaceTypes::contains
        );
    }

    public final Comparator<AdPlacementHolder> priorityOrder = new PriorityComparator();
    public List<BidResult> pendingItems = new ArrayList<>();
}
