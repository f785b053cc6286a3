/*
 * Builds the row holder for each view type of the comment list. Comment, reply, tap-to-comment and
 * view-all-replies rows share the click and long-click wiring at the end, while header and loading
 * rows return early with a bare holder and no listeners. Reply rows also get the item listener.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.mini.pro.R;

/**
 * Makes the holders of the comment list's rows and hands their clicks to the listeners.
 */
public class CommentsItemSource implements ItemProvider {
    public final CommentAdapter.RowClickListener clickListener;
    public final CommentAdapter.RowLongClickListener longClickListener;
    public final ItemEvents.ItemListener itemListener;

    public CommentsItemSource(CommentAdapter.RowClickListener clickListener, CommentAdapter.RowLongClickListener longClickListener, ItemEvents.ItemListener itemListener) {
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        this.itemListener = itemListener;
    }

    @Override
    public ViewHolderBase createViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        CommentAdapter holder;
        // The type is checked against each row class's VIEW_TYPE in turn; an unknown type returns
        // null, so a new row type needs its own branch here.
        if (i == CommentEntry.VIEW_TYPE) {
            holder = new CommentViewHolder(inflater.inflate(R.layout.comment_item, viewGroup, false));
        } else if (i == ReplyEntry.VIEW_TYPE) {
            // Replies use the same layout as top-level comments; only the holder class differs.
            CommentReplyViewHolder reply = new CommentReplyViewHolder(inflater.inflate(R.layout.comment_item, viewGroup, false));
            reply.listener = itemListener;
            holder = reply;
        } else if (i == PlaceholderRow.VIEW_TYPE) {
            holder = new TapToCommentHolder(inflater.inflate(R.layout.comment_tap_to_comment, viewGroup, false));
        } else if (i == LoadMoreSection.RepliesPreview.VIEW_TYPE) {
            holder = new ViewAllRepliesViewHolder(inflater.inflate(R.layout.comment_view_all_replies, viewGroup, false));
        } else if (i == SectionHeader.VIEW_TYPE) {
            // A section's header: no resource names its sections, so it shows as an empty row.
            return new ViewHolderBase(new View(viewGroup.getContext()));
        } else if (i == LoadMoreSection.LoadMoreEntry.VIEW_TYPE || i == StaticViewItem.VIEW_TYPE) {
            // Load-more rows and static view items share the loading layout and return early, so
            // they get no click handlers.
            View view = inflater.inflate(R.layout.comment_loading, viewGroup, false);
            return new ViewHolderBase(view);
        } else {
            return null;
        }
        // Reached only by the four branches that assign holder; each of those rows gets both
        // listeners.
        holder.setListener(clickListener);
        holder.itemView.setOnLongClickListener(new ItemLongClickListener2(holder, longClickListener));
        return holder;
    }
}
