/*
 * Feed view holder for a video item that adds a follower count, like and dislike controls, and a
 * follow button. bind fills the follower line from the media item's card and binds
 * LikesDislikesBinder. It also asks the controller for the card's follow state through a
 * BooleanSettingSink; onResult passes results to applyFollowState. A click on the follow button
 * flips following at once, then reports and sends the change. It reverts with a toast when the
 * callback reports failure, and followPending blocks further clicks until that callback runs.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.custom_views.StylingTextView;
import com.opera.android.toasts.Toast;
import com.opera.mini.pro.R;

import java.util.Locale;

/**
 * News feed item view for videos with follow button.
 */
public class FollowableVideoItem extends VideoFeedViewHolder implements BooleanCallback,
        View.OnClickListener {
    public final TextView followersView;
    public final StylingTextView followButton;
    public LikesDislikesBinder likesAdapter;
    public Drawable followGlyph;
    /**
     * False until applyFollowState first runs; that first call always shows and redraws the
     * button.
     */
    public boolean followShown;
    public boolean following;
    /**
     * True from a follow click until the request's callback runs.
     */
    public boolean followPending;

    /**
     * Constructs a FollowableVideoItem object.
     */
    public FollowableVideoItem(View root,
                               VideoPlayer.StateListener playerListener,
                               ViewHolderBase.ItemClickListener likeStateHandler, ItemMaskTracker tracker,
                               boolean disableAutoplay, boolean textOnTop, boolean disableScaling, boolean showThumbsDown,
                               boolean swipeGestureEnabled) {
        super(root, playerListener, tracker, likeStateHandler, disableAutoplay, textOnTop, disableScaling, swipeGestureEnabled);

        followersView = (TextView) root.findViewById(R.id.followers);
        followButton = (StylingTextView) root.findViewById(R.id.follows);
        if (followButton != null) {
            // The plus glyph is loaded only when the layout has a follow button.
            followGlyph = GlyphDrawableLoader.loadGlyphDrawable(root.getContext(), R.string.glyph_news_follow_plus);
        }

        final TextView dislikes = (TextView) root.findViewById(R.id.dislikes);

        View negFeedback = root.findViewById(R.id.neg_feedback);
        // With thumbs-down disabled, the negative feedback view is hidden and passed to the binder
        // as null. The dislikes view gets the end margin instead.
        if (negFeedback != null && !showThumbsDown) {
            negFeedback.setVisibility(View.GONE);
            negFeedback = null;

            if (dislikes != null) {
                int marginEnd = dislikes.getResources().getDimensionPixelSize(R.dimen.video_item_end_margin);
                ViewGroup.MarginLayoutParams layoutParams =
                        (ViewGroup.MarginLayoutParams) dislikes.getLayoutParams();
                layoutParams.setMarginEnd(marginEnd);
            }
        }

        likesAdapter = new LikesDislikesBinder((ViewGroup) root.findViewById(R.id.likes),
                dislikes, negFeedback, false);
    }

    @Override
    public void bind(final ListItem2 listItem) {
        super.bind(listItem);
        final InlineVideoPresenter model = (InlineVideoPresenter) item;
        CardInfo card = model.mediaItem.cardInfo;
        if (followersView != null) {
            // Without card info there is no follower count to show, so the view is hidden.
            if (card != null) {
                followersView.setVisibility(View.VISIBLE);
                followersView.setText(String.format(Locale.US, "%s %s",
                        AppUtils2.formatCompactNumber(card.subscriberCount),
                        followersView.getContext().getString(
                                R.string.video_followers_count)));
            } else {
                followersView.setVisibility(View.GONE);
            }
        }
        likesAdapter.bind(pendingAction, model);
        if (followButton != null) {
            followButton.setOnClickListener(this);
            FollowStateReceiver callback = new FollowStateReceiver(this, model);
            card = model.mediaItem.cardInfo;
            if (card != null) {
                BooleanSettingSink sink = new BooleanSettingSink(model, callback, card);
                // The follow state is requested by card id through a sink built with this holder's
                // FollowStateReceiver.
                model.controller.loadItemsAsync(card.id, sink);
            }
            // The button is drawn right away with the current value of following; a later result
            // arrives through applyFollowState.
            updateFollowButton(following);
        }
    }

    @Override
    public void onUnbound() {
        super.onUnbound();
        likesAdapter.unbind();
    }

    @Override
    public int getLogoSize(View root) {
        return root.getResources().getDimensionPixelSize(
                R.dimen.news_feed_source_logo_size);
    }

    public final void applyFollowState(boolean isFollowing) {
        boolean changed = false;
        if (!followShown) {
            followShown = true;
            changed = true;
            if (followButton != null) {
                followButton.setVisibility(View.VISIBLE);
            }
        }
        if (following != isFollowing) {
            following = isFollowing;
            changed = true;
        }
        // A redraw happens only on the first call or when the state actually changes.
        if (changed && followButton != null) {
            updateFollowButton(isFollowing);
        }
    }

    public final void updateFollowButton(boolean isFollowing) {
        if (item == null || followButton == null) {
            return;
        }
        InlineVideoPresenter presenter = (InlineVideoPresenter) item;
        // Without card info there is no publisher to follow, so the button is hidden whatever
        // isFollowing says.
        boolean showFollow = presenter.mediaItem.cardInfo != null;
        if (showFollow) {
            int text = isFollowing ? R.string.video_following : R.string.video_follow;
            followButton.setText(text);
            followButton.setVisibility(View.VISIBLE);
            // The plus glyph appears only with the Follow label; Following shows text alone.
            Drawable followIcon = isFollowing ? null : followGlyph;
            followButton.setStartEndDrawables(followIcon, null, true);
        } else {
            followButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResult(boolean isFollowing) {
        applyFollowState(isFollowing);
    }

    @Override
    public void onClick(final View v) {
        if (item == null) {
            return;
        }
        final Context context = v.getContext();
        InlineVideoPresenter m = (InlineVideoPresenter) item;
        if (v.getId() == R.id.follows) {
            // Ignores clicks while an earlier follow or unfollow request is still unanswered.
            if (followPending) {
                return;
            }
            followPending = true;
            if (following) {
                CardInfo card = m.mediaItem.cardInfo;
                if (card != null) {
                    m.controller.reportUnfollow(card);
                }
            } else {
                CardInfo card = m.mediaItem.cardInfo;
                if (card != null) {
                    m.controller.reportFollow(card);
                }
            }
            // follow holds the requested state, captured before applyFollowState changes
            // following, so the callback can pick the matching failure message.
            final boolean follow = !following;
            // Flip the state right away; it is reverted if the request fails.
            applyFollowState(follow);

            ResultCallback<Boolean> callback = new ResultCallback<Boolean>() {
                @Override
                public void onResult(Boolean result) {
                    followPending = false;
                    if (!result) {
                        // Follow/Unfollow failed so flip back the flag.
                        applyFollowState(!following);
                        // The toast text names the action that was attempted and is shown with a
                        // duration argument of 2500.
                        int message = follow ? R.string.video_follow_fail : R.string.video_unfollow_fail;
                        Toast.make(context, message, 2500).show(false);
                    }
                }
            };
            CardInfo card = m.mediaItem.cardInfo;
            if (card != null) {
                m.controller.setPublisherFollow(card, follow, callback);
            }
        }
    }
}
