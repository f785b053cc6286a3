package unnamed;

/** The news feed's card for a clip post, in the size its card type names. */
public class NewsHomepage extends NewsFeedCard {

    /** Declaration order is read by NewsFeedCard: 0 the slide feed, 2 the related detail page. */
    public enum CardType {
        NEWS_FEED_CLIP_POST_SMALL_CARD,
        NEWS_FEED_CLIP_POST_BIG_CARD,
        NEWS_FEED_CLIP_POST_RELATED_CARD
    }

    public final CardType cardType;
    public final ClipPostItem item;
    public final ListItem2.ViewListener itemListener;

    public NewsHomepage(CardType cardType, NewsFeedController controller, ClipPostItem item, Activity2 activity,
                        ListItem2.ViewListener itemListener) {
        super(activity, item.post, item.config, controller);
        this.cardType = cardType;
        this.item = item;
        this.itemListener = itemListener;
    }
}
