package unnamed;

/**
 * The URL filter of the Facebook ad tag pages (AdAwareBrowser): their own URLs use the
 * "opera-facebook-tag" scheme, and no URL is blocked.
 */
public class Config4 extends UrlFilterImpl {
    public static UrlFilter filter = new Config4();

    public Config4() {
        super(null);
    }

    @Override
    public String getTagName() {
        return "opera-facebook-tag";
    }
}
