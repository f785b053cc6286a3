/*
 * Resolves one display color for a URL at construction. Feed URLs use a fixed resource color.
 * Other URLs are looked up in the synced native color table. The lookup is retried once without
 * the avatar subdomain when the fourth entry of the first result is nonzero.
 */
package unnamed;

import android.content.Context;

import com.opera.android.sync.URLColorTable;
import com.opera.mini.pro.R;
import androidx.core.content.ContextCompat;

public class UrlColorResolver {
    public final int color;

    public UrlColorResolver(Context context, String url) {
        int color;
        if (UrlUtils.isFeedUrl(url)) {
            color = ContextCompat.getColor(context, R.color.feeds);
        } else {
            String urlWithoutSchemeAndWww = UrlUtils.stripWwwAndScheme(url);

            SyncColorLutChannel channel = SyncColorLutChannel.getInstance();
            URLColorTable table = channel.getColorTable();

            // The lookup uses the full URL; the stripped form serves only to detect the subdomain
            // and remove it.
            URLColorTable.Colors alternativeColors = new URLColorTable.Colors(URLColorTable.nativeLookupColorForUrl(table.nativeHandle, url));

            if (alternativeColors.colors[3] != 0) {
                // If the url starts with the avatar's subdomain, look the colors up again
                // with that subdomain removed
                AvatarModel avatar = AvatarModel.parse(context, url);
                if (!avatar.subdomain.isEmpty() &&
                        urlWithoutSchemeAndWww.startsWith(avatar.subdomain)) {
                    // Keeps the scheme and www prefix, then drops the subdomain plus the one
                    // character after it. Example: a URL of length 20 with a stripped length of 14
                    // keeps its first 6 characters, and a 2-letter subdomain removes 3 characters
                    // from the stripped part.
                    urlWithoutSchemeAndWww = url.substring(0,
                            url.length() - urlWithoutSchemeAndWww.length()) +
                            urlWithoutSchemeAndWww.substring(avatar.subdomain.length() + 1);

                    SyncColorLutChannel colorTableChannel = SyncColorLutChannel.getInstance();
                    URLColorTable colorTable = colorTableChannel.getColorTable();
                    alternativeColors = new URLColorTable.Colors(URLColorTable.nativeLookupColorForUrl(
                            colorTable.nativeHandle,
                            urlWithoutSchemeAndWww));
                }
            }

            // Use the first value unless it is -1, then fall back to the second
            color = alternativeColors.colors[0] != -1 ?
                alternativeColors.colors[0] : alternativeColors.colors[1];
            int[] values = alternativeColors.colors;
            int third = values[2];
            int fourth = values[3];
        }
        // For non-feed URLs this is the first or second table entry from whichever lookup ran
        // last.
        this.color = color;
    }
}
