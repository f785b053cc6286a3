/*
 * RecyclerView adapter for a message list in which a null item stands for a trailing loading row.
 * getItemViewType maps null to type 1 and real items to type 0, and onCreateViewHolder inflates
 * the matching layout. removeLoadingItem drops a null last item and refreshes. Binding attaches a
 * click handler that acts only on items with message type 0. It scrolls the comments fragment's
 * list to the row, fills the edit-comment layout with the item's target and reply details, and
 * shows the editor with the keyboard.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.opera.android.bar.EditCommentLayout;
import com.opera.mini.pro.R;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public MessageClickListener listener;
  public final List<CommentItem2> items = new ArrayList<>();

  public interface MessageClickListener {
  }

  public MessageAdapter(MessageClickListener listener) {
    this.listener = listener;
  }


  @Override
  public int getItemViewType(int position) {
    if (null == items.get(position)) {
      return 1;
    }
    return 0;
  }

  public void removeLoadingItem() {
    // Only the last position is checked, so a null anywhere else stays in the list.
    if (!items.isEmpty()) {
      if (null == items.get(items.size() - 1)) {
        items.remove(items.size() - 1);
        notifyDataSetChanged();
      }
    }
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    MessageViewHolder viewHolder = (MessageViewHolder) holder;
    CommentItem2 t = items.get(position);
    // Loading rows (null items) get no binding and no listener.
    if (t != null) {
      MessageClickListener listener = this.listener;
      viewHolder.bind(t);
      // Setting the listener after bind is enough, because the click handler reads clickListener
      // at click time, not at bind time.
      viewHolder.clickListener = listener;
      return;
    }

  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    switch (viewType) {
      case 0:
        return new MessageItemViewHolder(
            StringUtils.inflate(parent, R.layout.item_message, parent, false));

      case 1:
        return new MessageViewHolder(StringUtils
            .inflate(parent, R.layout.comment_item_comment_load_more, parent, false));

      default:
        throw new IllegalArgumentException(
            StringUtils.joinWithNumber("Unknown viewType in MessageAdapter: ", viewType));
    }
  }

  public static class MessageViewHolder extends RecyclerView.ViewHolder {

    public MessageClickListener clickListener;

    public MessageViewHolder(View v) {
      super(v);
    }

    public void bind(CommentItem2 item) {
      this.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          MessageClickListener listener = clickListener;
          if (listener != null) {
            // The position is read at click time, so it reflects any moves made since binding.
            int bindingAdapterPosition = getBindingAdapterPosition();
            // Only a CommentsFragment.ClickListener can be used here, because of this cast.
            CommentsFragment.ClickListener fragmentListener = (CommentsFragment.ClickListener) listener;
            if (item.messageType == 0) {
              fragmentListener.fragment.messageList.scrollToPosition(bindingAdapterPosition);
              EditCommentLayout editCommentLayout = fragmentListener.fragment.editCommentLayout;
              String newsId = item.newsId;
              String entryId = item.entryId;
              String url = item.articleOriginalUrl;
              // A target is only set when all of its identifiers are present
              editCommentLayout.setComment(
                  !TextUtils.isEmpty(newsId) && !TextUtils.isEmpty(entryId) && !TextUtils.isEmpty(url)
                      ? new StringRecord(newsId, entryId, item.articleTitle, url)
                      : null);
              EditCommentLayout layout = fragmentListener.fragment.editCommentLayout;
              // Reply info and hint are set only when both a comment id and an author exist;
              // otherwise any earlier reply info stays.
              // The reply is answered in the thread of the user's own comment.
              if (item.replyId != null) {
                SyncUser author = item.user;
                if (author != null) {
                  layout.setReplyHint(author.name);
                  // ReplyTarget takes the reply id first, then the comment id, then the author.
                  layout.replyTarget = new EditCommentLayout.ReplyTarget(item.replyId, item.commentId, item.user);
                }
              }
              CommentsFragment fragment = fragmentListener.fragment;
              // The shade and editor are made visible before the keyboard is requested for the
              // comment text field.
              fragment.editCommentShade.setVisibility(View.VISIBLE);
              fragment.editCommentLayout.setVisibility(View.VISIBLE);
              ViewUtils.showKeyboardFor(fragment.editCommentLayout.commentEditText);
            }
          }
        }
      });
    }
  }

}
