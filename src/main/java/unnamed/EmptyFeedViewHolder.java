/*
 * Binds a news-list card to its views, filling each view from the card's getters. The item must be
 * an EmptyFeedItem whose feedItem is a FeedCardItem. The image, the animation and the second
 * button are hidden when the card leaves them null. The title, the message and the first button
 * are always filled in.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.opera.mini.pro.R;

/**
 * Holds the view of an in-feed item (EmptyFeedItem) in the news list: a message card with its
 * title, message, optional image or animation, its button and optional second button.
 */
public class EmptyFeedViewHolder extends ViewHolderBase {
    public final ImageView imageView;
    public final LottieAnimationView animationView;
    public final TextView titleView;
    public final TextView messageView;
    public final Button positiveButton;
    public final Button negativeButton;

    public EmptyFeedViewHolder(View view) {
        super(view);
        imageView = view.findViewById(R.id.feed_card_image);
        animationView = view.findViewById(R.id.feed_card_animation);
        titleView = view.findViewById(R.id.feed_card_title);
        messageView = view.findViewById(R.id.feed_card_message);
        positiveButton = view.findViewById(R.id.feed_card_positive_button);
        negativeButton = view.findViewById(R.id.feed_card_negative_button);
    }

    @Override
    public void onItemBound(ListItem2 item) {
        // Throws ClassCastException if the item or its feedItem is of another type.
        FeedCardItem card = (FeedCardItem) ((EmptyFeedItem) item).feedItem;
        imageView.setImageBitmap(card.getCenterImage());
        imageView.setVisibility(card.getCenterImage() != null ? View.VISIBLE : View.GONE);
        // The animation is set and started only when the card has one. Otherwise the view is only
        // hidden and keeps whatever composition it last had.
        if (card.getAnimation() != null) {
            animationView.setComposition(card.getAnimation());
            animationView.playAnimation();
        }
        animationView.setVisibility(card.getAnimation() != null ? View.VISIBLE : View.GONE);
        titleView.setText(card.getTitle());
        messageView.setText(card.getMessage());
        positiveButton.setText(card.getPositiveButtonText());
        positiveButton.setOnClickListener(card.getPositiveButtonClickListener());
        negativeButton.setText(card.getNegativeButtonText());
        negativeButton.setOnClickListener(card.getNegativeButtonClickListener());
        // Only the second button's visibility follows its text; its click listener is set even
        // when the button is hidden.
        negativeButton.setVisibility(card.getNegativeButtonText() != null ? View.VISIBLE : View.GONE);
    }
}
