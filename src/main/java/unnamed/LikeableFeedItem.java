package unnamed;

/**
 * A feed item that shows an article's like state; likeState is that article.
 */
public abstract class LikeableFeedItem extends ListItem2 {
    public final NewsFeedItem likeState;

    public LikeableFeedItem(NewsFeedItem likeState) {
        this.likeState = likeState;
    }
}
