package unnamed;

/**
 * The news article a navigation opens: its ids (id is the article's entry id, cid its news id,
 * as BrowserGotoOperation.newsBuilder's callers pass them), its transcoded and original URLs, its
 * subcategory, and how it is to be opened.
 */
public class NewsInfo {
    public final String id;
    public final String cid;
    public final String transcodedUrl;
    public final String originalUrl;
    public final String subCategory;
    public final BaseMediaItem.OpenType openType;

    public NewsInfo(String id, String cid, String transcodedUrl, String originalUrl, String subCategory,
            BaseMediaItem.OpenType openType) {
        this.id = id;
        this.cid = cid;
        this.transcodedUrl = transcodedUrl;
        this.originalUrl = originalUrl;
        this.subCategory = subCategory;
        this.openType = openType;
    }
}
