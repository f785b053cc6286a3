/*
 * Long-click handler for a comment row that asks the presenter to show the comment's menu, passing
 * the holder and its timestamp.
 */
package unnamed;

import android.view.View;

public class ItemLongClickListener implements View.OnLongClickListener {

  public final CommentViewHolder item;
  public final CommentAdapter.RowLongClickListener listener;

  public ItemLongClickListener(CommentViewHolder holder, CommentAdapter.RowLongClickListener listener) {
    this.item = holder;
    this.listener = listener;
  }

  @Override
  public boolean onLongClick(View v) {
    CommentViewHolder comment = this.item;
    // The cast throws unless the listener is a CommentListPresenter.
    CommentListPresenter presenter = (CommentListPresenter) listener;
    if (comment instanceof CommentViewHolder) {
      presenter.showCommentMenu(comment, comment.timeStamp);
    }
    // Returning true consumes the long click, so no further click handling follows.
    return true;
  }
}
