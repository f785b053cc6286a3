/*
 * Adapts content-loader callbacks to a LoadCallback2: loaded items are passed through and load
 * errors become onFailure. The loader argument is not forwarded.
 */
package unnamed;

import java.util.List;

/**
 * Forwards loader callbacks to a {@link LoadCallback2}.
 */
public class ItemsListenerAdapter implements ContentLoader.LoadCallback<AbstractRequest> {

    public final LoadCallback2 listener;

    public ItemsListenerAdapter(PublisherFollowManager formatter, LoadCallback2 listener) {
        this.listener = listener;
    }

    @Override
    public void onItemsLoaded(BaseNewsRequest loader, List<AbstractRequest> items) {
        listener.onLoaded(items);
    }

    @Override
    public void onLoadError(BaseNewsRequest loader) {
        listener.onFailure();
    }
}
