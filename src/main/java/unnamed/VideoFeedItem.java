package unnamed;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One load of a channel's videos. The page it brings, or its error, goes to the adapter's
 * listener; then the load is done and hands itself to onFinish. A released load (its list went
 * away) tells no one.
 */
public final class VideoFeedItem implements ContentRequester.Callback<ListResult<?>> {
    public final ExpandableAdapter.ExpandableAdapterListener listener;
    public final String channelId;
    public final Function1<VideoFeedItem, Unit> onFinish;
    public boolean released;

    public VideoFeedItem(ExpandableAdapter.ExpandableAdapterListener listener, String channelId,
                         Function1<VideoFeedItem, Unit> onFinish) {
        this.listener = listener;
        this.channelId = channelId;
        this.onFinish = onFinish;
    }

    public void release() {
        released = true;
    }

    @Override
    public void onSuccess(ListResult<?> result) {
        if (released) {
            return;
        }
        listener.onItemsLoaded(new ArrayList<>((List<TaskBase<?>>) result.items));
        onFinish.invoke(this);
    }

    @Override
    public void onError(ApiError error) {
        if (released) {
            return;
        }
        listener.onError(error.code, error.message);
        onFinish.invoke(this);
    }
}
