/*
 * Long-click listener that asks the comments presenter to show a comment's menu, passing the row's
 * view holder and its timestamp.
 */
package unnamed;

import android.view.View;

public class ItemLongClickListener2 implements View.OnLongClickListener {
    public final CommentAdapter.RowLongClickListener listener;
    public final CommentAdapter source;

    public ItemLongClickListener2(CommentAdapter commentAdapter, CommentAdapter.RowLongClickListener rowLongClickListener) {
        this.source = commentAdapter;
        this.listener = rowLongClickListener;
    }

    @Override
    public boolean onLongClick(View view) {
        // The listener is cast to the presenter class, so any other implementation throws
        // ClassCastException, and a null listener reaches throw null, a NullPointerException.
        CommentListPresenter commentsPresenter = (CommentListPresenter) this.listener;
        if (commentsPresenter != null) {
            if (this.source instanceof CommentViewHolder) {
                CommentViewHolder commentViewHolder = (CommentViewHolder) this.source;
                commentsPresenter.showCommentMenu(commentViewHolder, commentViewHolder.timeStamp);
            }
            // The click counts as handled even when the source is not a comment row and no menu
            // opens.
            return true;
        }
        throw null;
    }
}
