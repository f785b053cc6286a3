/*
 * View holder for a reply row in a comment list. The constructor indents the row, sizes the avatar
 * and registers the holder for the content text's toggle callbacks. bind hides the reply area.
 * getUserName appends the replied-to user's name when the reply targets someone other than the
 * parent comment. A collapse of the content text is reported to the presenter held in listener.
 */
package unnamed;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.opera.android.custom_views.ExpandableTextView;
import com.opera.android.custom_views.LayoutDirectionRelativeLayout;
import com.opera.mini.pro.R;

public class CommentReplyViewHolder extends CommentViewHolder implements ExpandableTextView.ToggleListener {
    public ItemEvents.ItemListener listener;

    public CommentReplyViewHolder(View view) {
        super(view);
        Resources resources = view.getResources();
        LayoutDirectionRelativeLayout layoutDirectionRelativeLayout = (LayoutDirectionRelativeLayout) view.findViewById(R.id.container);
        // Only the start padding changes; top, end and bottom keep their current values, so the
        // indent follows the layout direction.
        layoutDirectionRelativeLayout.setPaddingRelative(resources.getDimensionPixelSize(R.dimen.comment_list_reply_padding_left_right), layoutDirectionRelativeLayout.getPaddingTop(), layoutDirectionRelativeLayout.getPaddingEnd(), layoutDirectionRelativeLayout.getPaddingBottom());
        ViewGroup.LayoutParams layoutParams = layoutDirectionRelativeLayout.getLayoutParams();
        // The start margin is applied only when the row already carries RecyclerView params;
        // otherwise no margin is set.
        if (layoutParams instanceof RecyclerView.LayoutParams) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) layoutParams;
            params.setMarginStart(resources.getDimensionPixelSize(R.dimen.comment_list_reply_left_margin));
            // Setting the params back is what makes the view take the changed margin.
            layoutDirectionRelativeLayout.setLayoutParams(params);
        }
        ViewGroup.LayoutParams layoutParams2 = this.avatar.getLayoutParams();
        // The avatar params are edited in place, using the same dimensions that avatarWidth and
        // avatarHeight return.
        layoutParams2.width = getDimensionPixelSize2(R.dimen.comment_list_avatar_width);
        layoutParams2.height = getDimensionPixelSize2(R.dimen.comment_list_avatar_height);
        this.content.toggleListener = this;
    }

    @Override
    public int avatarHeight() {
        return getDimensionPixelSize2(R.dimen.comment_list_avatar_height);
    }

    @Override
    public int avatarWidth() {
        return getDimensionPixelSize2(R.dimen.comment_list_avatar_width);
    }

    @Override
    public void bind(ListItem2 ij) {
        super.bind(ij);
        // Runs after the superclass bind, so the reply area is hidden whatever the superclass set.
        this.replyArea.setVisibility(View.GONE);
    }

    @Override
    public String getUserName(CommentInfo commentInfo) {
        String replyName;
        String name = commentInfo.user.name;
        String result = name;
        // A null or empty name is returned as is, with no reply suffix.
        if (TextUtils.isEmpty(name)) {
            return name;
        }
        // No suffix when there is no reply-to user, the reply-to id is empty, or it equals
        // parentId; a reply aimed at the parent comment itself shows just the name.
        if (commentInfo.replyToUser == null || TextUtils.isEmpty(commentInfo.replyToId) || TextUtils.equals(commentInfo.replyToId, commentInfo.parentId)) {
            replyName = "";
        } else {
            replyName = commentInfo.replyToUser.name;
        }
        if (!TextUtils.isEmpty(replyName)) {
            // For example, user A replying to user B yields A's name, a space, then
            // comments_name_someone formatted with B's name.
            result = StringUtils.newStringBuilder(name).append(" ").append(this.itemView.getContext().getString(R.string.comments_name_someone, replyName)).toString();
        }
        return result != null ? result : name;
    }

    @Override // com.opera.android.custom_views.ExpandableTextView.ToggleListener
    public boolean onBeforeCollapse(ExpandableTextView expandableTextView) {
        // With no listener nothing is reported; true is returned in both cases.
        ItemEvents.ItemListener listener = this.listener;
        if (listener == null) {
            return true;
        }
        ((CommentListPresenter) listener).handleToggle(this, (CommentEntry) this.item);
        return true;
    }

    @Override // com.opera.android.custom_views.ExpandableTextView.ToggleListener
    public boolean onBeforeExpand(ExpandableTextView expandableTextView) {
        // Returns false unconditionally, and unlike collapse an expand is never reported.
        return false;
    }
}
