package unnamed;

/**
 * A downloaded offline article with the name of the category it was fetched for (null when the
 * category is no longer known).
 */
public class DownloadItem4 {
    public final String categoryName;
    public final ArticleEntry article;

    public DownloadItem4(String categoryName, ArticleEntry article) {
        this.categoryName = categoryName;
        this.article = article;
    }
}
