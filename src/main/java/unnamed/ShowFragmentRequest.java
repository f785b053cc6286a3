package unnamed;

/**
 * The hook a browser view hands the media downloads list when it opens it from the page menu;
 * it asks for nothing back.
 */
public class ShowFragmentRequest implements ArticleCollection.Hook {
}
