/*
 * Picks an ad for the reader-mode bottom slot. When the config has a contextual placement and the
 * query is non-empty, it asks the host for an ad matched to that query; otherwise, or when that
 * load fails, it uses the inherited selection for READER_MODE_BOTTOM. The answer goes to the
 * caller through ResultCallback, at once on the fallback path or later from the load listener. The
 * loading flag is true while a host load is pending, and isEnabled reports it.
 */
package unnamed;

import android.text.TextUtils;

import com.opera.android.ads.config.AdConfigManager;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ContextualArticleLoader extends AdSelector {
    public final RankComparator rankComparator = new RankComparator();
    public final AdvertisementLoaderFactory host;
    public boolean loading;

    public ContextualArticleLoader(AdvertisementLoaderFactory host, TaskCollection executorHolder, AdConfigManager configManager, AdStore ranker, AdRanker adfilterInit) {
        super(executorHolder, configManager, ranker, adfilterInit);
        this.host = host;
    }

    @Override
    public boolean isEnabled() {
        return loading;
    }

    @Override
    public void onAdEvent(String query, final ResultCallback callback) {
        // configManager.config can be null; then no placement is chosen and the inherited
        // selection is used.
        AdConfig2 config = configManager.config;
        AdPlacement placement = null;
        if (config != null) {
            List<AdPlacement> adPlacements = AppUtils.filterList(config.items, item ->
                    item.type == AdPlacement.PlacementType.CONTEXTUAL);
            if (!adPlacements.isEmpty()) {
                // RankComparator orders by eCPM descending, so index 0 is the highest-ranked
                // contextual placement.
                Collections.sort(adPlacements, rankComparator);
                placement = adPlacements.get(0);
            }
        }

        // A null or empty query also takes the inherited path, so no request reaches the host.
        if (placement != null && !TextUtils.isEmpty(query)) {
            loading = true;
            host.loadAd(new SearchQuery(placement, query), new BidAd.BidAdListener<ExpiringItem>() {
                @Override
                public void onLoaded(List<ExpiringItem> items) {
                    loading = false;
                    // With an empty list the callback is not called at all.
                    if (!items.isEmpty()) {
                        ExpiringItem item = items.get(0);
                        callback.onResult(item);

                        // Only the first item goes to the caller; each of the rest gets onReady
                        // instead.
                        if (items.size() > 1) {
                            for (ExpiringItem adItem : items.subList(1, items.size())) {
                                adItem.onReady();
                            }
                        }
                    }
                }

                @Override
                public void onFailed(boolean internalError, String error, boolean is204) {
                    loading = false;
                    // Reaches super.select through the static helper, because inside this
                    // anonymous listener super would mean the listener's own supertype.
                    callback.onResult(callSuperGetItem(ContextualArticleLoader.this, AdSpaceType.READER_MODE_BOTTOM));
                }
            });
        } else {
            callback.onResult(super.select(AdSpaceType.READER_MODE_BOTTOM));
        }
    }

    /**
     * Bridge that lets the inner listener call the superclass select on this loader.
     */
    public static ExpiringItem callSuperGetItem(ContextualArticleLoader loader, AdSpaceType spaceType) {
        return loader.selectFromSuper(spaceType);
    }

    private ExpiringItem selectFromSuper(AdSpaceType spaceType) {
        return super.select(spaceType);
    }

    public interface ResultCallback {
        void onResult(ExpiringItem item);
    }

    public static class RankComparator implements Comparator {
        @Override
        public int compare(Object left, Object right) {
            // Compares right against left, which gives descending eCPM order.
            return Double.compare(((AdPlacement) right).averageEcpmInUsd, ((AdPlacement) left).averageEcpmInUsd);
        }
    }

    /**
     * Request key for the host, made of the chosen placement and the query text.
     */
    public static class SearchQuery extends AdPlacementHolder {
        public final String query;

        public SearchQuery(AdPlacement placement, String query) {
            super(placement);
            this.query = query;
        }
    }
}
