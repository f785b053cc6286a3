package unnamed;

/**
 * An image of an offline article: where it is downloaded from, the file it is saved to, and the
 * downloaded bytes once there are any.
 */
public final class ImageRequest {
    public final ArticleEntry article;
    public final String url;
    public final String path;
    public byte[] data;

    public ImageRequest(ArticleEntry article, String url, String path) {
        this.article = article;
        this.url = url;
        this.path = path;
    }
}
