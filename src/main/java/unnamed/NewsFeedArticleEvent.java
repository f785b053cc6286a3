package unnamed;

/**
 * Base of the news feed article events: the article's id and its type (the category it was
 * shown in, e.g. "video").
 */
public class NewsFeedArticleEvent {
    public final String id;
    public final String type;

    public NewsFeedArticleEvent(String id, String type) {
        this.id = id;
        this.type = type;
    }
}
