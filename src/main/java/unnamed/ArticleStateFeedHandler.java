package unnamed;

/**
 * The article-state handler of a feed, shared by the feed's sections while referenced.
 */
public class ArticleStateFeedHandler {
}
