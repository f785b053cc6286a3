package unnamed;

import java.util.Collections;

public class ItemUpdateTask implements Runnable {

    public final CommentsPresenter adapter;
    public final LoadMoreSection.LoadMoreEntry item;

    public ItemUpdateTask(CommentsPresenter adapter, LoadMoreSection.LoadMoreEntry item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void run() {
        LoadMoreSection.LoadMoreEntry item = this.item;
        // Without a comment target nothing can be loaded, so the load result is cleared instead.
        if (adapter.commentTarget == null) {
            adapter.setLoadResult(null);
        } else {
            // The row is marked and refreshed before the request starts, so the list shows the
            // change right away.
            item.state = 1;
            int position = adapter.items.indexOf(item);
            adapter.listener.onItemsChanged(position, Collections.singletonList(item));

            // Requests the next page from this item's page token.
            adapter.loader.loadComments(new LoadMoreResultHandler(adapter, item),adapter.commentTarget, item.pageToken, 15, 2);

        }
    }
}
