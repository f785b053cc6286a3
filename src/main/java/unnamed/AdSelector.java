/*
 * Picks one cached ad for an ad space and hands it out. Each call first counts a config request
 * and may start a config fetch. It then drops finished items from the task collection and keeps
 * those that match the space. These are sorted by the ranker's order, and the first one the store
 * allows is chosen. If none is allowed, the pick falls back to ad history. The chosen item is
 * removed from the collection, listeners are notified and the store records it as shown. When the
 * pick is not the top-ranked item, an event carrying both eCPM values is dispatched.
 */
package unnamed;

import com.opera.android.ads.config.AdConfigManager;
import com.opera.android.ads.events.AdInferiorSelectedEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdSelector {
    public final TaskCollection repository;
    public final AdConfigManager configManager;
    public final AdStore store;
    public final AdRanker ranker;

    public AdSelector(TaskCollection taskCollection, AdConfigManager adConfigManager, AdStore adStore, AdRanker adRanker) {
        this.repository = taskCollection;
        this.configManager = adConfigManager;
        this.store = adStore;
        this.ranker = adRanker;
    }

    public boolean isEnabled() {
        return false;
    }

    public void onAdEvent(String str, ContextualArticleLoader.ResultCallback resultCallback) {
    }

    public ExpiringItem select(AdSpaceType adSpaceType) {
        AdConfigManager adConfigManager = this.configManager;
        // Pre-increment, so the first call passes 1 to needsRefresh.
        int requestCount = ++adConfigManager.requestCount;
        // A new fetch starts only when none is pending and the config is missing or stale for this
        // request count.
        if (adConfigManager.pendingRequest == null) {
            AdConfig2 adConfig = adConfigManager.config;
            if (adConfig == null || adConfigManager.needsRefresh(adConfig, requestCount)) {
                adConfigManager.fetchConfig();
            }
        }
        TaskCollection taskCollection = this.repository;
        // Finished items are removed before filtering, so they can never be candidates.
        taskCollection.removeDone();
        List filterList = AppUtils.filterList(taskCollection.items, item -> TaskCollection.hasDependency(adSpaceType, item));
        DefaultAdRanker defaultAdRanker = (DefaultAdRanker) this.ranker;
        if (defaultAdRanker == null) {
            throw null;
        }
        ExpiringItem selected;
        // With no matching items the result is null, so no event is sent and nothing is recorded
        // as shown.
        if (((ArrayList) filterList).isEmpty()) {
            selected = null;
        } else {
            ArrayList sorted = new ArrayList<>(filterList);
            Collections.sort(sorted, DefaultAdRanker.ORDER);
            // The head of the ranker's order; it is the reference for the inferior-selection event
            // below.
            ExpiringItem best = (ExpiringItem) sorted.get(0);
            CacheLimiter adStore = (CacheLimiter) defaultAdRanker.store;
            adStore.ensureLoaded();
            // Filtering keeps the sorted order, so allowed.get(0) is the highest-ranked allowed
            // item.
            ArrayList allowed = (ArrayList) AppUtils.filterList(sorted, item -> adStore.isAllowed((ExpiringItem) item));
            if (allowed.isEmpty()) {
                CacheLimiter historyStore = (CacheLimiter) defaultAdRanker.store;
                historyStore.ensureLoaded();
                List history = Collections.unmodifiableList(historyStore.history.entries);
                // campaignIds runs parallel to sorted, so an index into it is also an index into
                // sorted.
                List campaignIds = AppUtils.mapAll(sorted, ExpiringItem::getCampaignId);
                int size = history.size();
                int index = -1;
                // the latest history entry whose campaign is still available decides the pick
                for (int i = size - 1; i >= 0; i--) {
                    Integer campaignId = ((CacheLimiter.AdHistory.Entry) history.get(i)).campaignId;
                    // indexOf finds the first, and so the highest-ranked, item of that campaign.
                    // Example: history campaigns [7, 9] and sorted campaigns [9, 7, 9] gives index
                    // 1 (campaign 7, checked first from the end), picking sorted.get(1).
                    int indexOf = ((ArrayList) campaignIds).indexOf(campaignId);
                    if (indexOf >= 0) {
                        index = indexOf;
                        break;
                    }
                }
                if (index >= 0) {
                    selected = (ExpiringItem) sorted.get(index);
                } else {
                    // No history entry matches any candidate, so the top-ranked item is used.
                    selected = (ExpiringItem) sorted.get(0);
                }
            } else {
                selected = (ExpiringItem) allowed.get(0);
            }
            // This is a reference comparison, so the event fires only when a different item than
            // the head of the order was chosen.
            if (selected != best) {
                AdEventReporter2 adEventReporter2 = defaultAdRanker.reporter;
                AdPlacement adPlacement = selected.settings;
                double bestScore = ((Holder) best.config).ecpmInUsd;
                double selectedScore = ((Holder) selected.config).ecpmInUsd;
                if (adEventReporter2.clock == null) {
                    throw null;
                }
                // The event timestamp comes from System.currentTimeMillis; the reporter's clock is
                // only checked for null.
                long currentTimeMillis = System.currentTimeMillis();
                EventBus.dispatchEvent(new AdInferiorSelectedEvent(adPlacement, currentTimeMillis, bestScore, selectedScore));
            }
        }
        if (selected != null) {
            // Removing the pick from the collection keeps later calls from returning the same
            // item.
            taskCollection.items.remove(selected);
            taskCollection.dispatcher.onAdCacheError(selected, adSpaceType);
            taskCollection.notifyListeners();
        } else {
            selected = null;
        }
        if (selected != null) {
            if (this.store == null) {
                throw null;
            }
            // The store takes a list, so the single pick is wrapped in a one-element list.
            List selectedList = Collections.singletonList(selected);
            ((CacheLimiter) this.store).recordShown(selectedList);
        }
        return selected;
    }
}
