/*
 * Requests the next page of comments when scrolling stops at the end of the list, and hides the
 * comment editor on every scroll-state change.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public final CommentsFragment owner;

    public LoadMoreScrollListener (CommentsFragment context) {
        owner = context;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        owner.pageCount = owner.layoutManager.findLastVisibleItemPosition();
        owner.pageSize = owner.layoutManager.findFirstVisibleItemPosition();
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int state) {
        // pageCount and pageSize hold the last and first visible positions from onScrolled; while
        // the first row is still visible, no further page is loaded.
        if (state == RecyclerView.SCROLL_STATE_IDLE && owner.pageCount + 1 == owner.adapter.getItemCount() && owner.pageSize != 0) {
            owner.loadComments(owner.nextCursor);
        }

        owner.hideCommentEditor();
    }
}
