/*
 * Reacts to one async image load for the card held by an ArticleCard.ImageHolder. Either outcome
 * clears the card image's load listener, and success also calls refreshImage(true) on the card.
 */
package unnamed;

import com.opera.android.custom_views.AsyncImageView;

public class ImageLoadListener implements AsyncImageView.LoadListener {
    public final ArticleCard.ImageHolder owner;

    public ImageLoadListener(ArticleCard.ImageHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        ArticleCard card = this.owner.card;
        card.image.listener = null;
        card.refreshImage(true);
    }

    @Override
    public void onError() {
        this.owner.card.image.listener = null;
    }
}
