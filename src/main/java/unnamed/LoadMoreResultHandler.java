package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Hears the next page of the "latest" comments asked for by a paging row (ItemUpdateTask): the
 * row gives way to the new rows, or goes back to idle when the page fails.
 */
public class LoadMoreResultHandler implements CommentsLoadCallback {

    public final CommentListPresenter adapter;
    public final LoadMoreSection.LoadMoreEntry item;

    public LoadMoreResultHandler(CommentListPresenter adapter, LoadMoreSection.LoadMoreEntry item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onLoaded(CommentsResponse response) {
        int position = adapter.entries.indexOf(item);
        if (position < 0) {
            return;
        }
        adapter.entries.remove(position);
        adapter.notifier.notifyRemoved(position, 1);
        List<ListEntry> rows = adapter.buildEntries(response, 2, "latest");
        adapter.entries.addAll(position, rows);
        adapter.notifier.notifyInserted(position, new ArrayList<ListItem2>(rows));
    }

    @Override
    public void onError(ApiError error) {
        item.state = 0;
        int position = adapter.entries.indexOf(item);
        if (position >= 0) {
            adapter.notifier.notifyChanged(position, Collections.<ListItem2>singletonList(item));
        }
    }
}
