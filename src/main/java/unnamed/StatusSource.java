package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One page request of a post feed: the page it brings, or its error, goes on to the feed's
 * listener. The items are handed over in a new list, so the listener may add to it.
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
        listener.onItemsLoaded(new ArrayList<>((List<TaskBase<?>>) result.items));
    }

    @Override
    public void onError(ApiError error) {
        listener.onError(error.code, error.message);
    }
}
