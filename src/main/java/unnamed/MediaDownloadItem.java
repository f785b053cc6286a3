package unnamed;

/**
 * A media file offered for download from the current page. The size is in bytes, -1 when not
 * known; tag is the number the page gave the link (its id on OBML pages, its media kind on
 * WebView pages).
 */
public class MediaDownloadItem {
    public final String title;
    public final String url;
    public final String thumbnailUrl;
    public final String mimeType;
    public final long size;
    public final int tag;

    public MediaDownloadItem(String title, String url, String thumbnailUrl, String mimeType, long size, int tag) {
        this.title = title;
        this.url = url;
        this.thumbnailUrl = thumbnailUrl;
        this.mimeType = mimeType;
        this.size = size;
        this.tag = tag;
    }
}
