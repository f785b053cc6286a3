/*
 * Base class that builds a news feed request URI from a configuration item; the second constructor
 * also stores an ItemContext.
 */
package unnamed;

import android.net.Uri;

import java.net.URL;
import java.util.Locale;

public abstract class ProductUrlBuilder {

    public final ConfigItem config;
    public final ItemContext extras;
    public String sessionId;

    public ProductUrlBuilder(ConfigItem config) {
        this.config = config;
        this.extras = null;
    }

    public ProductUrlBuilder(ConfigItem config, ItemContext extras) {
        this.config = config;
        this.extras = extras;
    }

    // Build the base url with string parameters
    public Uri.Builder buildUri() {
        // The network type name is stored in sessionId and is also sent as the ac parameter.
        sessionId = MiscUtils.getNetworkTypeName();

        URL baseUrl = config.hostConfig.newsFeedUrl;

        Uri.Builder builder = new Uri.Builder();
        // Scheme, authority and path come from newsFeedUrl, so any query string on that URL is
        // dropped. For example, a URL with path /feed gives
        // /feed?product=mini&features=<index>&uid=<name>&ac=<network>&lang=<code>, with the values
        // encoded by the builder.
        builder.scheme(baseUrl.getProtocol())
                .encodedAuthority(baseUrl.getAuthority())
                .encodedPath(baseUrl.getPath())
                .appendQueryParameter("product", "mini")
                .appendQueryParameter("features", String.valueOf(config.index))
                .appendQueryParameter("uid", config.name)
                .appendQueryParameter("ac", sessionId)
                .appendQueryParameter("lang", AppUtils2.getLanguageCode(Locale.getDefault()));

        return builder;
    }
}
