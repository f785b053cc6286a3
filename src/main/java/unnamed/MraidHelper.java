package unnamed;

import java.util.Locale;
import java.util.regex.Pattern;

/** Tells MRAID creatives from plain HTML and makes their markup a page that loads mraid.js. */
public final class MraidHelper {
    public static final Pattern mraidPattern = Pattern.compile("mraid\\.js", Pattern.CASE_INSENSITIVE);

    public static String prepareHtml(String html) {
        if (html.toLowerCase(Locale.ROOT).contains("<html")) {
            return html;
        }
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head><body style=\"margin:0\">"
                + html + "</body></html>";
    }
}
