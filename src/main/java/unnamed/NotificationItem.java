package unnamed;

import android.graphics.drawable.Drawable;

/** A status bar notification: clicking it runs its action, then it leaves the bar. */
public class NotificationItem extends StatusBarItem {
    public final Runnable action;

    public NotificationItem(int type, int priority, Integer count, String title, String id,
            long timestamp, byte[] payload, Drawable icon, Integer backgroundColor, Runnable action) {
        super(type, priority, count, title, id, timestamp, payload, icon, backgroundColor);
        this.action = action;
    }
}
