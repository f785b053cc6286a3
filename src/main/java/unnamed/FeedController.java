package unnamed;

import android.os.Handler;

import com.opera.android.ads.config.AdConfigManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A feed's items with the ads placed among them. The child feed's changes are mirrored through
 * itemObserver, with positions counted over the feed's own items (ads skipped), and passed on to
 * the observers of dataNotifier. Pending updates run on the handler: the ads of the space's slots
 * (as the ad config sets them) are placed when feed items come and when the ad cache gets ads,
 * while the controller takes the feed's ad updates (updateNotifier). It follows its ads' rows: a
 * shown ad counts its impression.
 */
public class FeedController implements AdManager {
    public final List<ListItem2> items;
    public final DataObserverNotifier dataNotifier;
    public final Handler handler;
    public final FeedUpdateNotifier updateNotifier = new FeedUpdateNotifier();
    public final ItemSync itemObserver = new ItemSync();
    public boolean stopped;

    public AdEventReporter premiumReporter;
    public AdEventReporter reporter;
    public AdManager stateListener;
    public AdSelector adProvider;
    public AdSpaceType space;
    public AdManagerContext.AdSlotData slotData;
    public ThresholdState.Config thresholdConfig;
    public ScopeConfig feedContext;
    public AdConfigManager configManager;
    public final Runnable placeAdsTask = this::placeAds;

    /** The feed of one ad space, with what its ads are placed and reported with. */
    public FeedController(List<ListItem2> items, DataObserverNotifier dataNotifier, AdEventReporter premiumReporter,
                          AdEventReporter reporter, AdManager stateListener, AdSelector adProvider,
                          RequestDispatcher3 requestFactory, AdConfigManager configManager, AdSpaceType space,
                          boolean mainFeed, Handler handler, AdManagerContext.AdSlotData slotData,
                          ThresholdState.Config thresholdConfig, ScopeConfig feedContext) {
        this(items, dataNotifier, handler);
        this.premiumReporter = premiumReporter;
        this.reporter = reporter;
        this.stateListener = stateListener;
        this.adProvider = adProvider;
        this.space = space;
        this.slotData = slotData;
        this.thresholdConfig = thresholdConfig;
        this.feedContext = feedContext;
        this.configManager = configManager;
        adProvider.repository.listeners.add(updateNotifier);
        schedulePlaceAds();
    }

    public FeedController(List<ListItem2> items, DataObserverNotifier dataNotifier, Handler handler) {
        this.items = items;
        this.dataNotifier = dataNotifier;
        this.handler = handler;
        updateNotifier.listeners.add(this);
    }

    /** Ads that can give their place back to the feed. */
    public static boolean isRemovable(ListItem2 item) {
        return item instanceof AdMobAd && ((AdMobAd) item).canBeReplaced();
    }

    public List<AdMobAd> getAds() {
        List<AdMobAd> ads = new ArrayList<>();
        for (ListItem2 item : items) {
            if (item instanceof AdMobAd) {
                ads.add((AdMobAd) item);
            }
        }
        return ads;
    }

    public List<ListItem2> findItems(Predicate2<ListItem2> filter) {
        List<ListItem2> found = new ArrayList<>();
        for (ListItem2 item : items) {
            if (filter.apply(item)) {
                found.add(item);
            }
        }
        return found;
    }

    public void removeItems(List<ListItem2> removed) {
        for (ListItem2 item : removed) {
            int index = items.indexOf(item);
            if (index >= 0) {
                items.remove(index);
                dataNotifier.notifyRemoved(index, 1);
            }
        }
    }

    /** Places the ads on the handler, once for all that asked meanwhile. */
    public void schedulePlaceAds() {
        handler.removeCallbacks(placeAdsTask);
        handler.post(placeAdsTask);
    }

    /**
     * Fills the space's slots that lie among the feed's items, in order, with the ads the selector
     * has for the space, until it has none.
     */
    public void placeAds() {
        AdConfig2 config = configManager.config;
        if (adProvider == null || config == null || !updateNotifier.listeners.items.contains(this)) {
            return;
        }
        SpaceConfig spaceConfig = ByteUtils.findSpaceConfig(config.labels, space);
        SortedRangeSet<AdSpaceType> slots = new SpaceAvailabilityFlow(null, space, feedContext.enabled).slotsFor(config);
        for (SortedRangeSet.Group<AdSpaceType> slot : slots.collectInRange(0, items.size())) {
            if (slot.position >= items.size() || items.get(slot.position) instanceof AdMobAd) {
                continue;
            }
            ExpiringItem ad = adProvider.select(space);
            if (ad == null) {
                return;
            }
            if (ad instanceof NativeAdMarker) {
                AdMobAd row = ((NativeAdMarker) ad).createAsset(spaceConfig.style, reporter, this, feedContext);
                row.spaceType = space;
                items.add(slot.position, row);
                dataNotifier.notifyInserted(slot.position, Collections.<ListItem2>singletonList(row));
                reporter.onAdFilled(ad);
            }
        }
    }

    // The ads' rows (AdManager): a row in full view shows its ad, which reports the impression.

    @Override
    public void onAdVisible(AdMobAd ad) {
        if (ad.inState(AdMobAd.State.New)) {
            ad.show();
            ad.resetTimers();
        }
        stateListener.onAdVisible(ad);
    }

    @Override
    public void onAdHidden(AdMobAd ad) {
        stateListener.onAdHidden(ad);
    }

    @Override
    public void onAreaShown(AdMobAd ad) {
        stateListener.onAreaShown(ad);
    }

    @Override
    public void onAreaHidden(AdMobAd ad) {
        stateListener.onAreaHidden(ad);
    }

    @Override
    public void requestLoad(AdMobAd ad) {
        stateListener.requestLoad(ad);
    }

    @Override
    public void release(AdMobAd ad) {
        stateListener.release(ad);
    }

    public void cancelUpdates() {
        handler.removeCallbacksAndMessages(null);
    }

    public void stop() {
        cancelUpdates();
    }

    /** Index in items of the feed's own item at position; past the last one, the list's end. */
    public final int indexOf(int position) {
        int seen = 0;
        for (int i = 0; i < items.size(); i++) {
            if (!(items.get(i) instanceof AdMobAd)) {
                if (seen == position) {
                    return i;
                }
                seen++;
            }
        }
        return items.size();
    }

    /**
     * Takes the child feed's changes (the observer's calls: onItemsRemoved for an insertion,
     * onItemsAdded for a change, onRangeChanged for a removal, as DataObserverNotifier sends them).
     */
    public class ItemSync implements DataObserverRegistry.ItemObserver {
        @Override
        public void onItemsRemoved(int positionStart, List<ListItem2> inserted) {
            int index = indexOf(positionStart);
            items.addAll(index, inserted);
            dataNotifier.notifyInserted(index, inserted);
            schedulePlaceAds();
        }

        @Override
        public void onItemsAdded(int positionStart, List<ListItem2> changed) {
            for (int i = 0; i < changed.size(); i++) {
                int index = indexOf(positionStart + i);
                if (index < items.size()) {
                    items.set(index, changed.get(i));
                    dataNotifier.notifyChanged(index, Collections.singletonList(changed.get(i)));
                }
            }
        }

        @Override
        public void onRangeChanged(int positionStart, int itemCount) {
            for (int i = 0; i < itemCount; i++) {
                int index = indexOf(positionStart);
                if (index < items.size()) {
                    items.remove(index);
                    dataNotifier.notifyRemoved(index, 1);
                }
            }
        }

        /** Tells the observers that every item from position on may have changed. */
        public void notifyChanged(int position) {
            if (position < items.size()) {
                dataNotifier.notifyChanged(position, new ArrayList<>(items.subList(position, items.size())));
            }
        }
    }
}
