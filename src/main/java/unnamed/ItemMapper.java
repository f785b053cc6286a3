/*
 * Converts news items into media files, skipping any item without a logo URL. Each item's
 * publication date is parsed as an ISO timestamp with a formatter kept per thread. The item id
 * feeds the share URI, the file id and the attached provider record.
 */
package unnamed;

import android.net.Uri;
import android.os.Build;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ItemMapper {
    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own. From API 24 the X pattern
     * accepts a trailing "Z" directly; older releases get the Z pattern, which needs a numeric
     * offset.
     */
    public static final ThreadLocal<SimpleDateFormat> isoDateFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX", Locale.US)
                    : new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        }
    };

    public static ArrayList<MediaFile> toItems(NewsItem[] items) {
        ArrayList<MediaFile> mediaFiles = new ArrayList<>();
        for (NewsItem item : items) {
            // Items with no logo, or a logo without a URL, are left out, so the result can be
            // shorter than the input.
            if (item.logo == null || item.logo.url == null) {
                continue;
            }
            String title = item.title;
            String abstract_ = item.summary;
            Uri logo = Uri.parse(item.logo.url);
            String[] highlights = item.highlights.values;
            Uri stream = Uri.parse(item.streamUrl);
            Uri share = NotificationHelper.buildReaderArticleUri(item.id);
            Uri link = Uri.parse(item.source.link);
            String origin = item.source.origin;
            String id = item.id;
            String pubDate = item.pubDate;
            Date timestamp;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    timestamp = isoDateFormat.get().parse(pubDate);
                } else {
                    // Older formatters do not accept a literal "Z" zone, so it is replaced by "+0000".
                    if (!pubDate.endsWith("Z")) {
                        // Throwing here sends a value without a trailing "Z" to the same fallback
                        // as any other date that fails to parse.
                        throw new ParseException("Expected Z", pubDate.length() - 1);
                    }
                    timestamp = isoDateFormat.get().parse(pubDate.substring(0, pubDate.length() - 1) + "+0000");
                }
            } catch (ParseException e) {
                // A date that cannot be parsed becomes the current time, so the item is still
                // kept.
                timestamp = Calendar.getInstance().getTime();
            }
            String section = item.section;
            String itemId = item.id;
            MediaFile newsItem = new MediaFile(
                    title, abstract_, logo, highlights, stream, share, link, origin, id, timestamp, section,
                    new MediaProvider(
                            itemId,
                            item.source.name,
                            section,
                            null,
                            item.source.typeId,
                            null
                    )
            );
            mediaFiles.add(newsItem);
        }
        return mediaFiles;
    }
}
