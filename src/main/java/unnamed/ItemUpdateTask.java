/*
 * Starts loading more comments behind a load-more row. Without a presenter config it posts false.
 * Otherwise it sets the row's state to 1 and notifies a change at the row's position, then asks
 * the service for comments from the row's page token with the values 15 and 2.
 */
package unnamed;

import java.util.Collections;

public class ItemUpdateTask implements Runnable {

    public final CommentListPresenter adapter;
    public final LoadMoreSection.LoadMoreEntry item;

    public ItemUpdateTask(CommentListPresenter adapter, LoadMoreSection.LoadMoreEntry item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void run() {
        if (adapter.config == null) {
            adapter.postFalse(null);
        } else {
            item.state = 1;
            // If the entry has left the list, indexOf gives -1, and that value goes to
            // notifyChanged unchanged.
            int position = adapter.entries.indexOf(item);
            adapter.notifier.notifyChanged(position, Collections.singletonList(item));

            adapter.service.loadLatestComments(new LoadMoreResultHandler(adapter, item), adapter.config, item.pageToken, 15, 2);

        }
    }
}
