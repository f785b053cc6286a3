package unnamed;

/**
 * Reader mode's finding for a page: the page it looked at and the article found there.
 */
public class ReaderModeInfo {
    public final String pageUrl;
    public final String articleUrl;

    public ReaderModeInfo(String pageUrl, String articleUrl) {
        this.pageUrl = pageUrl;
        this.articleUrl = articleUrl;
    }
}
