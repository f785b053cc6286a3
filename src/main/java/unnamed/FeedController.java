package unnamed;

import android.os.Handler;

import com.opera.android.ads.config.AdConfigManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A feed's items with the ads placed among them. The child feed's changes are mirrored through
 * itemObserver, with positions counted over the feed's own items (ads skipped), and passed on to
 * the observers of dataNotifier. Pending updates run on the handler.
 */
public class FeedController {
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
