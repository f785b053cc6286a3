package unnamed;

import android.net.Uri;
import android.text.TextUtils;

/**
 * The news card of the cards settings (entry type 4): which news the card shows (its display mode)
 * and an optional base URL for the card's links. Links opened from the card (a path, or a country
 * code on the country picker) are resolved against that base; a card without one opens them as
 * they are.
 */
public class UrlResolver2 extends AbstractFlagged {
    public final NewsDisplayMode mode;
    public final String url;

    public UrlResolver2(NewsDisplayMode mode, String url) {
        this.mode = mode;
        this.url = url;
    }

    /** Resolves link against the card's base URL; an absolute link stays as it is. */
    public static String resolve(UrlResolver2 resolver, String link) {
        if (resolver == null || TextUtils.isEmpty(resolver.url) || TextUtils.isEmpty(link)
                || Uri.parse(link).isAbsolute()) {
            return link;
        }
        String base = resolver.url.endsWith("/") ? resolver.url : resolver.url + "/";
        return base + (link.startsWith("/") ? link.substring(1) : link);
    }

    /** The page of one country (by its code) under the card's base URL. */
    public static String resolveUrl(UrlResolver2 resolver, String countryCode) {
        return resolve(resolver, Uri.encode(countryCode));
    }
}
