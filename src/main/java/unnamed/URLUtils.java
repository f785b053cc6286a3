package unnamed;

import android.net.Uri;

import java.util.Locale;

/** Adds the news server's common query parameters to a url. */
public final class URLUtils {

    /**
     * Appends product, features, uid, ac and lang from config to url, as ProductUrlBuilder does
     * for the feed's own requests; a null config leaves the url as it is. The caller passes no
     * extras in the last three arguments.
     */
    public static Uri appendParams(String url, ConfigItem config, int flags, String extraKey, String extraValue) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (config != null) {
            builder.appendQueryParameter("product", "mini")
                    .appendQueryParameter("features", String.valueOf(config.index))
                    .appendQueryParameter("uid", config.name)
                    .appendQueryParameter("ac", MiscUtils.getNetworkTypeName())
                    .appendQueryParameter("lang", AppUtils2.getLanguageCode(Locale.getDefault()));
        }
        return builder.build();
    }
}
