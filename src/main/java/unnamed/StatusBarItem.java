package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One pill of the start page status bar: its kind, its rank among the pills, what it shows and
 * the id that a click on it resolves (a deep link, or a fixed id such as "data_savings").
 */
public class StatusBarItem {
    public final int type;
    public final int priority;
    public final Integer count;
    public final String title;
    public final String id;
    public final long timestamp;
    /** The item's extra data as stored by its channel; null when it has none. */
    public final byte[] payload;
    public final Drawable icon;
    /** Tint of the pill; null or 0 for none. */
    public final Integer backgroundColor;

    public StatusBarItem(int type, int priority, Integer count, String title, String id,
            long timestamp, byte[] payload, Drawable icon, Integer backgroundColor) {
        this.type = type;
        this.priority = priority;
        this.count = count;
        this.title = title;
        this.id = id;
        this.timestamp = timestamp;
        this.payload = payload;
        this.icon = icon;
        this.backgroundColor = backgroundColor;
    }

    /**
     * Like the full constructor, but each argument whose bit is set in mask (bit 2 for count up
     * to bit 8 for backgroundColor) takes its default instead: null, or "" for title and id, or 0
     * for the timestamp.
     */
    public StatusBarItem(int type, int priority, Integer count, String title, String id,
            long timestamp, byte[] payload, Drawable icon, Integer backgroundColor, int mask) {
        this(type, priority,
                (mask & 4) != 0 ? null : count,
                (mask & 8) != 0 ? "" : title,
                (mask & 16) != 0 ? "" : id,
                (mask & 32) != 0 ? 0L : timestamp,
                (mask & 64) != 0 ? null : payload,
                (mask & 128) != 0 ? null : icon,
                (mask & 256) != 0 ? null : backgroundColor);
    }

    /** The icon of the pill; null when the item has none. */
    public Drawable getIcon(Context context) {
        return icon;
    }
}
