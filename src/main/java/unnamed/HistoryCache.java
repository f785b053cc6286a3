package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The visited pages behind the typed-text suggestions, as read from and saved to the history
 * file (category HISTORY, name "all").
 */
public class HistoryCache {
    /** The version save() writes; the reader also takes the older versions 5 and 6. */
    public static final int VERSION = 7;

    public final List<VisitedPage> entries = new ArrayList<>();
    public final List<SuggestionHost.CacheListener> listeners = new ArrayList<>();

    /**
     * Writes the entries in the layout the reader takes: version byte, count as a short, then per
     * entry URL, title, shown URL, time in seconds, visits and an empty extra block.
     */
    public void save() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            out.write(VERSION);
            out.write(entries.size() >>> 8);
            out.write(entries.size());
            for (VisitedPage entry : entries) {
                ByteUtils.writeString(out, entry.url);
                ByteUtils.writeString(out, entry.title);
                ByteUtils.writeString(out, entry.displayUrl);
                ByteUtils.writeInt(out, (int) (entry.timestamp / 1000));
                ByteUtils.writeInt(out, entry.visits);
                ByteUtils.writeInt(out, 0);
            }
        } catch (IOException e) {
            return;
        }
        FeedCategory.writeBytes(FeedCategory.Category.HISTORY, "all", out.toByteArray());
    }
}
