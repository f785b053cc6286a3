/*
 * Handles the items from one recommendations load. A rejected batch triggers a fresh load;
 * otherwise the outcome is recorded on the owning section and reported to its source.
 */
package unnamed;

import com.opera.android.recommendations.RecommendationsSection;

import java.util.List;

public class RecommendationsCallback implements SectionLoader.ItemsConsumer {
        public final RecommendationsSection.FetchQueue section;
        public int retryCount;

        public RecommendationsCallback(RecommendationsSection.FetchQueue section) {
            this.section = section;
            this.retryCount = 0;
        }

        @Override
        public void onResults(List<Object> news) {
            if (news != null && !news.isEmpty()) {
                List<Object> items = RecommendationsSection.FetchQueue.trimToLimit(section, news);
                // With retryCount at 0 or 1, the load is queued again. On the third rejected
                // batch, retryCount is 2, so failure is reported.
                if (items.size() > 0
                        && !section.owner.source.isAccepted(items)) {
                    // Retry the load up to twice before reporting failure
                    if (retryCount++ < 2) {
                        MainThread.post(() ->
                                section.enqueueLoad(this::applyResult)
                        );
                    } else {
                        applyResult(false);
                    }
                    return;
                }
            }
            // A null batch counts as failure. An empty batch, or one that is accepted or trimmed
            // to empty, counts as success.
            applyResult(news != null);
        }

        public final void applyResult(boolean success) {
            RecommendationsSection current = section.owner;
            current.loaded = success;
            section.refreshLoader = null;
            current.onFetchFinished(section.refreshCallbacks, success, true);
            current = this.section.owner;
            // A refresh started on activation is reported once through onLoaded, and its flag is
            // reset. Otherwise onRefreshed is called only when the owner has a header.
            if (current.refreshedOnActivate) {
                current.refreshedOnActivate = false;
                current.source.onLoaded(success);
            } else if (current.hasHeader) {
                current.source.onRefreshed(success);
            }
        }
    }
