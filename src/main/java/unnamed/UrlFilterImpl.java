package unnamed;

import java.util.regex.Pattern;

/**
 * A filter named by a tag: the tag is the scheme of the URLs it handles, and URLs matching the
 * blocked pattern (none when null) are refused.
 */
public abstract class UrlFilterImpl implements UrlFilter {
    public final Pattern blocked;

    public UrlFilterImpl(Pattern blocked) {
        this.blocked = blocked;
    }

    public abstract String getTagName();

    public String getScheme() {
        return getTagName();
    }

    @Override
    public String getHandledScheme() {
        return getScheme();
    }

    @Override
    public boolean isBlocked(String url) {
        return blocked != null && url != null && blocked.matcher(url).find();
    }

    public boolean accepts(String url) {
        return !isBlocked(url);
    }
}
