package unnamed;

import com.opera.android.recommendations.RecommendationsSection;

import java.util.List;

/**
 * Receives the first (older) items of a section: they go to the list below what it shows, and the
 * callbacks waiting for the first load are told whether it worked.
 */
public class FirstCallback implements SectionLoader.ItemsConsumer {
    public final RecommendationsSection.FetchQueue queue;

    public FirstCallback(RecommendationsSection.FetchQueue queue) {
        this.queue = queue;
    }

    @Override
    public void onResults(List<Object> items) {
        RecommendationsSection section = queue.owner;
        queue.firstLoader = null;
        // null means the load failed; an empty list is a successful load with nothing new.
        if (items != null && !items.isEmpty()) {
            section.source.isAccepted(items);
        }
        RecommendationsSection.onFetched(section, queue.olderCallbacks, items != null);
    }
}
