package unnamed;

/** Matches bookmarks by address: two keys are equal when their bookmarks' urls are. */
public class UrlKey {
    public final String url;

    public UrlKey(BookmarkItemNode bookmark, String fallback) {
        this.url = bookmark.getUrl() != null ? bookmark.getUrl().value : fallback;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof UrlKey && java.util.Objects.equals(url, ((UrlKey) other).url);
    }

    @Override
    public int hashCode() {
        return url == null ? 0 : url.hashCode();
    }
}
