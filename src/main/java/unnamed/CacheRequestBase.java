package unnamed;

/**
 * What a cached file is made from: its category, its key, its type and the parameters it was
 * asked with.
 */
public class CacheRequestBase {
    public final FeedCategory.Category category;
    public final String key;
    public final String type;
    public final String encodedParams;

    public CacheRequestBase(FeedCategory.Category category, String key, String type, String encodedParams) {
        this.category = category;
        this.key = key;
        this.type = type;
        this.encodedParams = encodedParams;
    }
}
