package unnamed;

import com.opera.android.recommendations.RecommendationsSection;

import java.util.List;

/**
 * Receives items newer than the ones shown, cut to the section's limit, and tells the callbacks
 * waiting for newer items whether the fetch worked.
 */
public class NewerCallback implements SectionLoader.ItemsConsumer {
    public final RecommendationsSection.FetchQueue queue;

    public NewerCallback(RecommendationsSection.FetchQueue queue) {
        this.queue = queue;
    }

    @Override
    public void onResults(List<Object> items) {
        RecommendationsSection section = queue.owner;
        queue.newerLoader = null;
        if (items != null && !items.isEmpty()) {
            List<Object> shown = RecommendationsSection.FetchQueue.trimToLimit(queue, items);
            if (!shown.isEmpty()) {
                section.source.isAccepted(shown);
            }
        }
        RecommendationsSection.onFetched(section, queue.newerCallbacks, items != null);
    }
}
