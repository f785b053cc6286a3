/*
 * Load callback used by NewsFeedFragment2.loadFeed. On success it replaces the fragment's
 * collection with the loaded models, gives the ads filler a new calculator and adds a type-2
 * reload item unless an expandable item is already present. On error it resets the list to a
 * reload item in the same case. Both paths end in onFeedRefreshed, and errors also post an offline
 * event whose retry runs FeedReloadRunnable with this callback.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.opera.android.startpage.events.ShowNewsOfflineSnackEvent;

import java.util.List;
import java.util.UUID;

public final class NewsFeedRefreshCallback implements ExpandableAdapter.ExpandableAdapterListener {
    public final NewsFeedFragment2 fragment;
    public final PageRefreshListener listener;

    public NewsFeedRefreshCallback(NewsFeedFragment2 fragment, PageRefreshListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onItemsLoaded(List<TaskBase<?>> models) {
        Intrinsics.checkNotNullParameter(models, "models");
        ChannelVideoList startPageRecyclerContext = fragment.collection;
        // Clearing before addAll makes each load replace the list rather than append to it.
        startPageRecyclerContext.clear();
        // Initiate ad calculator and ad filler
        NewsFeedFragment2.getAdsFiller(fragment).setCalculator(NewsFeedFragment2.createAdCalculator(fragment));

        // Fails early if the ads filler is not initialized
        NewsFeedFragment2.getAdsFiller(fragment);
        startPageRecyclerContext.addAll(models);
        // Add a type-2 item, which reloads the feed when clicked
        if (!fragment.collection.containsExpandableItem()) {
            fragment.collection.addItem(new TaskBase<>(2, UUID.randomUUID().toString(), null));
        }

        NewsFeedFragment2.onFeedRefreshed(fragment, listener);
    }


    @Override
    public void onError(int code, String message) {
        // Without an expandable item the list is emptied down to one type-2 reload item; otherwise
        // the current items stay on screen.
        if (!fragment.collection.containsExpandableItem()) {
            fragment.collection.clear();
            fragment.collection.addItem(new TaskBase<>(2, UUID.randomUUID().toString(), null));
        }

        NewsFeedFragment2.onFeedRefreshed(fragment, listener);
        EventBus.post(new ShowNewsOfflineSnackEvent(
            new FeedReloadRunnable(this))
        );
    }
}
