package unnamed;

import android.text.TextUtils;

/**
 * Builds the urls of news cards.
 */
public final class NewsUrlBuilder {
    private NewsUrlBuilder() {
    }

    /** The item's url with the full-content parameters appended as its query. */
    public static String buildFullContentUrl(String itemUrl, NewsEntry news, String fullContentURLParams) {
        if (TextUtils.isEmpty(itemUrl) || TextUtils.isEmpty(fullContentURLParams)) {
            return itemUrl;
        }
        return itemUrl + (itemUrl.indexOf('?') < 0 ? '?' : '&') + fullContentURLParams;
    }
}
