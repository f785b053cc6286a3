package unnamed;

/**
 * Base of the news feed article events: the article's id and its url.
 */
public class NewsFeedArticleEvent {
    public final String id;
    public final String url;

    public NewsFeedArticleEvent(String id, String url) {
        this.id = id;
        this.url = url;
    }
}
