package unnamed;

/**
 * One row of the offline_articles table: a downloaded article, where its page and images are
 * stored, the category it was fetched for and whether it was read.
 */
public class ArticleEntry {
    /** Row id; 0 lets the database assign one on insert. */
    public long itemId;
    public final String url;
    public final String host;
    public final String title;
    public final long timestamp;
    public final String imageWebPath;
    public final String detailImagePath;
    public final String contentPath;
    public final String articleType;
    public final String categoryId;
    public final boolean transcoded;
    public boolean readed;
    public final String newsId;
    public final String newsEntryId;

    public ArticleEntry(long itemId, String url, String host, String title, long timestamp,
                        String imageWebPath, String detailImagePath, String contentPath,
                        String articleType, String categoryId, boolean transcoded, boolean readed,
                        String newsId, String newsEntryId) {
        this.itemId = itemId;
        this.url = url;
        this.host = host;
        this.title = title;
        this.timestamp = timestamp;
        this.imageWebPath = imageWebPath;
        this.detailImagePath = detailImagePath;
        this.contentPath = contentPath;
        this.articleType = articleType;
        this.categoryId = categoryId;
        this.transcoded = transcoded;
        this.readed = readed;
        this.newsId = newsId;
        this.newsEntryId = newsEntryId;
    }
}
