/*
 * Binds a Post to a list row: author avatar, name and points, board icon and name, a recent-post
 * time, a collapsible description, the share count and a menu or loading toggle. Each child view
 * is looked up once in the constructor and may be null, so every use checks it first. Per-row
 * state is kept as flags on the bound TaskBase item rather than in the holder, so a recycled
 * holder shows the state of whatever item it is bound to next. Clicks reach a ViewHolderListener
 * tagged by source, and unbind clears images and description text.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.opera.android.custom_views.AsyncImageView;
import com.opera.android.custom_views.ExpandableTextView;
import com.opera.android.custom_views.StylingTextView;
import com.opera.mini.pro.R;

import java.util.Date;

/**
 * Divider margins go to ListDividerDecoration, whose item field holds the TaskBase being shown.
 */
public class PostViewHolder extends ListDividerDecoration<Post> {
    public final AsyncImageView userAvatar, boardIcon;
    public final StylingTextView userName, userPoints;
    public final StylingTextView timeStamp, timeSeparator;
    public final ExpandableTextView description;
    public final View shareLayout;
    public final StylingTextView boardName;
    public final StylingTextView shareCount;
    public final View menuView;
    public final View loadingLayout;

    public PostViewHolder(final View itemView, final int listDividerLeftMargin, final int listDividerRightMargin) {
        super(itemView, listDividerLeftMargin, listDividerRightMargin);
        userAvatar = (AsyncImageView) itemView.findViewById(R.id.user_head);
        boardIcon = (AsyncImageView) itemView.findViewById(R.id.board_head);
        userName = (StylingTextView) itemView.findViewById(R.id.user_name);
        userPoints = (StylingTextView) itemView.findViewById(R.id.user_point);
        timeStamp = (StylingTextView) itemView.findViewById(R.id.time_stamp);
        timeSeparator = (StylingTextView) itemView.findViewById(R.id.time_stamp_separator);
        description = (ExpandableTextView) itemView.findViewById(R.id.description);
        shareLayout = itemView.findViewById(R.id.share_layout);
        boardName = (StylingTextView) itemView.findViewById(R.id.board_name);
        menuView = itemView.findViewById(R.id.menu);
        loadingLayout = itemView.findViewById(R.id.loading_layout);
        shareCount = (StylingTextView) itemView.findViewById(R.id.share_count);

        if (description != null) {
            // Expanding sets flag 256 on the bound item and collapsing clears it, so bind can
            // restore the same expanded state when the row is rebound.
            description.toggleListener = new ExpandableTextView.ToggleListener() {
                @Override
                public boolean onBeforeExpand(ExpandableTextView view) {
                    ((TaskBase) PostViewHolder.this.item).setFlag(256);
                    return false;
                }

                @Override
                public boolean onBeforeCollapse(ExpandableTextView view) {
                    ((TaskBase) PostViewHolder.this.item).clearFlag(256);
                    return false;
                }
            };
        }
    }

    @Override
    public void setClickListener(final BindableViewHolder.ViewHolderListener<TaskBase<Post>> listener) {
        // Row clicks are passed to dispatchClick with the listener and the clicked view.
        itemView.setOnClickListener(v -> dispatchClick(listener, v));

        if (description != null) {
            description.setOnClickListener(v -> {
                // Both selection ends non-negative means text is selected; the click is then
                // dropped so a selection gesture is not reported as a tap.
                if (description.getSelectionStart() >= 0
                            && description.getSelectionEnd() >= 0) {
                    // text is selected, ignore the click
                    return;
                }
                // Reports itemView, not the description view, tagged "holder".
                listener.onClick(PostViewHolder.this, itemView, getSession(),"holder");
            });
        }

        if (shareLayout != null) {
            // Share taps report the share view itself, tagged "post_share".
            shareLayout.setOnClickListener(view -> listener.onClick(PostViewHolder.this, view, getSession(), "post_share"));
        }
    }

    /**
     * Fills each present view from item.data. When a post has no board, the board icon and name
     * are not touched here, so they keep whatever an earlier bind or unbind left.
     */
    public void bind(final TaskBase<Post> item, final boolean showDivider) {
        final Post post = item.data;

        if (userAvatar != null) {
            userAvatar.load(post.author.id);
        }

        // The icon loads only when the board and its icon both exist.
        if (boardIcon != null && post.board != null && null != post.board.icon) {
            boardIcon.load(post.board.icon.url);
        }

        if (userName != null) {
            userName.setText(post.author.name);
        }
        String time = null;
        // Only posts younger than SocialConstants.RELATIVE_TIME_LIMIT get a relative time; older
        // ones leave time null, which blanks the stamp and hides the separator below.
        if (System.currentTimeMillis() - post.createTime <= SocialConstants.RELATIVE_TIME_LIMIT) {
            time = AppUtils2.relativeTime(new java.util.Date(post.createTime));
        }

        if (timeStamp != null) {
            timeStamp.setText(time);
        }
        if (timeSeparator != null) {
            timeSeparator.setVisibility(TextUtils.isEmpty(time) ? View.GONE : View.VISIBLE);
        }

        if (userPoints != null) {
            if (post.author.points > 0) {
                userPoints.setVisibility(View.VISIBLE);
                // The plural form is picked by the points value, e.g. 5 points selects the
                // reputation_count form for 5 and fills it with 5.
                String points = String.format(itemView.getResources().getQuantityString(R.plurals.reputation_count, post.author.points), post.author.points);
                // With no time shown the points stand alone; otherwise joinText combines them with
                // spaces and the divider_point string.
                if (TextUtils.isEmpty(time)) {
                    userPoints.setText(points);
                } else {
                    userPoints.setText(AppUtils2.joinText(userPoints, points, " ", userPoints.getContext().getString(R.string.divider_point), " "));
                }
            } else {
                userPoints.setVisibility(View.GONE);
            }
        }

        if (description != null) {
            if (!TextUtils.isEmpty(post.description)) {
                description.setVisibility(View.VISIBLE);
                // NotificationHelper styles tags in the text with the TagHighLight appearance
                // before it is set.
                final CharSequence text = NotificationHelper.linkifyOperaTags(description.getContext(), post.description,
                        R.style.Social_TextAppearance_TagHighLight, null);
                description.setText(text);

                // Collapsed height is the board's maxLines, or 2 lines when the post has no board.
                description.setCollapsedMaxLines(null != post.board ? post.board.maxLines : 2);
                // Flag 256, set by the toggle listener, restores an expansion the user made
                // earlier.
                if (item.hasFlag(256)) {
                    description.expand();
                } else {
                    description.collapse();
                }
            } else {
                description.setVisibility(View.GONE);
            }
        }

        if (boardName != null && null != post.board) {
            boardName.setText(post.board.name);
        }

        // The count is shown only when it is positive; a count of 0 clears the text.
        if (shareCount != null) {
            shareCount.setText(post.shareCount > 0 ? AppUtils2.formatShortCount(post.shareCount) : "");
        }

        // Flag 16384 puts the row into its loading state by hiding the menu and showing the
        // loading layout; the swap happens only when both views exist.
        if (((TaskBase) item).hasFlag(16384)) {
            if (null != menuView && null != loadingLayout) {
                menuView.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (null != menuView && null != loadingLayout) {
                menuView.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void unbind() {
        // Images and description text are cleared before the superclass unbind, so a recycled row
        // keeps none of them from the previous post.
        if (userAvatar != null) {
            userAvatar.clearImage();
        }
        if (boardIcon != null) {
            boardIcon.clearImage();
        }
        if (description != null) {
            description.setText("");
        }
        super.unbind();
    }
}
