package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Hears the replies asked for by a "view all replies" row: the row gives way to the replies (and
 * to a new row when more are left), or goes back to idle when the load fails.
 */
public class RepliesLoadCallback implements CommentsLoadCallback {
    public final CommentListPresenter adapter;
    public final LoadMoreSection.RepliesPreview preview;

    public RepliesLoadCallback(CommentListPresenter adapter, LoadMoreSection.RepliesPreview preview) {
        this.adapter = adapter;
        this.preview = preview;
    }

    @Override
    public void onLoaded(CommentsResponse response) {
        int position = adapter.entries.indexOf(preview);
        if (position < 0) {
            return;
        }
        adapter.entries.remove(position);
        adapter.notifier.notifyRemoved(position, 1);
        List<ListEntry> rows = new ArrayList<>();
        for (CommentInfo reply : response.comments) {
            ReplyEntry entry = new ReplyEntry(preview.parent, reply);
            entry.liked = reply.likeStatus == 1;
            rows.add(entry);
        }
        if (response.paging.hasMore && !response.comments.isEmpty()) {
            CommentInfo last = response.comments.get(response.comments.size() - 1);
            rows.add(new LoadMoreSection.RepliesPreview(last.id,
                    Math.max(preview.hiddenCount - response.comments.size(), 0), preview.parent));
        }
        adapter.entries.addAll(position, rows);
        adapter.notifier.notifyInserted(position, new ArrayList<ListItem2>(rows));
    }

    @Override
    public void onError(ApiError error) {
        preview.state = 0;
        int position = adapter.entries.indexOf(preview);
        if (position >= 0) {
            adapter.notifier.notifyChanged(position, Collections.<ListItem2>singletonList(preview));
        }
    }
}
