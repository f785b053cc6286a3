package unnamed;

import android.graphics.drawable.Drawable;

/** A status bar item whose title changes over time; its pill shows each new title. */
public class LiveTitleStatusBarItem extends StatusBarItem {
    public final Observable2<String> titleUpdates;

    public LiveTitleStatusBarItem(int type, int priority, Integer count, String title, String id,
            long timestamp, byte[] payload, Drawable icon, Integer backgroundColor,
            Observable2<String> titleUpdates) {
        super(type, priority, count, title, id, timestamp, payload, icon, backgroundColor);
        this.titleUpdates = titleUpdates;
    }
}
