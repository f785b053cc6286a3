package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One page request of a post feed: the page it brings, or its error, goes on to the feed's
 * listener. The items are handed over in a new list, so the listener may add to it: each clip
 * post as the feed's clip row (a slot of type 12289, as the related clips come).
 */
public final class StatusSource implements ContentRequester.Callback<ListResult<?>> {
    public final PostFeedFragment fragment;
    public final ExpandableAdapter.ExpandableAdapterListener listener;

    public StatusSource(PostFeedFragment fragment, ExpandableAdapter.ExpandableAdapterListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onSuccess(ListResult<?> result) {
        List<TaskBase<?>> items = new ArrayList<>();
        for (Object item : result.items) {
            items.add(item instanceof Post ? new Slot(12289, ((Post) item).id, (Post) item) : (TaskBase<?>) item);
        }
        listener.onItemsLoaded(items);
    }

    @Override
    public void onError(ApiError error) {
        listener.onError(error.code, error.message);
    }
}
