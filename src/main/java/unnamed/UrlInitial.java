package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The letter that stands for a site in a letter avatar: the first character of the url's host
 * without a leading "www.", upper-cased in the context's locale. A url without a host gives its own
 * first character, and an empty url gives an empty text.
 */
public final class UrlInitial {
    public final String text;

    public UrlInitial(Context context, String url) {
        String source = url == null ? "" : url.trim();
        String host = Uri.parse(source).getHost();
        if (!TextUtils.isEmpty(host)) {
            source = host.startsWith("www.") && host.length() > 4 ? host.substring(4) : host;
        }
        if (source.isEmpty()) {
            text = "";
        } else {
            // A whole code point, so a letter outside the basic plane is not cut in half.
            String first = source.substring(0, Character.charCount(source.codePointAt(0)));
            Locale locale = context.getResources().getConfiguration().getLocales().get(0);
            text = first.toUpperCase(locale);
        }
    }
}
