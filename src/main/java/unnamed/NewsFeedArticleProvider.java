package unnamed;

/** The item context of an article opened from a notification: the main news feed. */
public class NewsFeedArticleProvider extends ItemContext {
    public NewsFeedArticleProvider(NewsFeedController controller) {
        super(controller, "newsfeed", FeedSection.FAKE_MAIN);
    }
}
