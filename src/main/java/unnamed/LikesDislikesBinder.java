package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The like and dislike controls of a video row: the dislike count comes from the bound item, the
 * control of the item's current reaction is shown selected, and a tap sets the reaction.
 */
public class LikesDislikesBinder implements View.OnClickListener {
    public final ViewGroup likesView;
    public final TextView dislikesView;
    public final View feedbackView;
    public NewsFeedItem item;

    public LikesDislikesBinder(ViewGroup likesView, TextView dislikesView, View feedbackView, boolean compact) {
        this.likesView = likesView;
        this.dislikesView = dislikesView;
        this.feedbackView = feedbackView;
    }

    public void bind(BaseGroupItem group, InlineVideoPresenter model) {
        item = model.mediaItem;
        if (likesView != null) {
            likesView.setOnClickListener(this);
        }
        if (dislikesView != null) {
            dislikesView.setOnClickListener(this);
        }
        refresh();
    }

    public void unbind() {
        item = null;
        if (likesView != null) {
            likesView.setOnClickListener(null);
        }
        if (dislikesView != null) {
            dislikesView.setOnClickListener(null);
        }
    }

    public final void refresh() {
        if (likesView != null) {
            likesView.setSelected(NewsFeedItem.isPositiveReaction(item.reaction));
        }
        if (dislikesView != null) {
            dislikesView.setText(String.valueOf(item.dislikeCount));
            dislikesView.setSelected(item.reaction == NewsFeedItem.ReactionType.DISLIKE);
        }
    }

    @Override
    public void onClick(View view) {
        if (item == null) {
            return;
        }
        NewsFeedItem.ReactionType reaction = view == likesView
                ? NewsFeedItem.ReactionType.LIKE : NewsFeedItem.ReactionType.DISLIKE;
        // A second tap on the chosen control takes the reaction back.
        item.setReaction(item.reaction == reaction ? NewsFeedItem.ReactionType.NONE : reaction);
        refresh();
    }
}
