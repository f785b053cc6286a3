package unnamed;

import com.opera.android.snackbar.SnackbarLayout;

import java.util.LinkedList;
import java.util.Queue;

public class SnackbarMessage {

    /**
     * SnackbarItem represents a snackbar item that can be displayed.
     */
    public static class SnackbarItem {
        public final boolean dismissible;
        public final String text;
        public final int duration;
        public final int actionResId;
        public final SnackbarCallback callback;
        public final SnackbarTheme theme;
        public final int flags;
        public DismissReason dismissReason;

        public SnackbarItem(final String text, final int duration, final int actionResId, final boolean dismissible, final SnackbarTheme theme, final int flags, final SnackbarCallback callback) {
            this.text = text;
            this.duration = duration;
            this.actionResId = actionResId;
            this.dismissible = dismissible;
            this.theme = theme;
            this.flags = flags;
            this.callback = callback;
        }
    }

    /**
     * Holds items only until a layout is attached.
     */
    public Queue<SnackbarItem> queue = new LinkedList<>();

    public SnackbarLayout layout;

    /**
     * Dismisses the shown snackbar, or drops the first queued item when no layout is attached.
     */
    public void dismissCurrent() {

        if (layout == null) {
            // Without a layout, this drops the oldest queued item, not necessarily one shown.
            queue.poll();
        } else {
            layout.dismiss(DismissReason.DISMISS_CALLED);
        }
    }

    /**
     * Dismisses the shown snackbar if its item has all of the given flags.
     * @param flag The flags to check for in the SnackbarItem
     */
    public void dismissIfMatches(int flag) {
        // Only a shown item can match. A flag of 0 matches any shown item.
        if (layout == null) {
            return;
        }

        if (layout.showing) {
            // The head of the layout queue is the item on screen.
            final SnackbarItem item = layout.queue.peek();
            if ((item.flags & flag) == flag) {
                layout.dismiss(DismissReason.DISMISS_CALLED);
            }
        }
    }

    /**
     * Callbacks for a snackbar item.
     */
    public interface SnackbarCallback {
        /**
         * Used to indicate that this snackbar was dismissed for this reason.
         * @param reason
         */
        void onDismiss(DismissReason reason);

        void onAction();

        void onShow();
    }

    /**
     * DismissReason indicates the reason why a snackbar was dismissed.
     */
    public enum DismissReason {
        TIMEOUT,
        ACTION_CLICKED,
        DISMISS_CALLED,
        CLOSE_DISMISS_CALLED
    }

    /**
     * SnackbarTheme indicates the Snackbar background theme.
     */
    public enum SnackbarTheme {
        Dark,
        Light
    }

    /**
     * Attaches a SnackbarLayout and moves all previously queued items onto it.
     */
    public void attachLayout(SnackbarLayout layout) {
        this.layout = layout;
        if (queue.size() > 0) {
            do {
                layout.queue.offer(queue.poll());
                // show runs only when the moved item is alone in the layout queue. Later items
                // wait behind it.
                if (layout.queue.size() > 1) {
                    continue;
                }
                layout.show();
            } while (queue.size() > 0);
        }
    }

    public void show(final String text, final int actionResId, final int duration, final boolean dismissible, final SnackbarTheme theme, final int flags, final SnackbarCallback callback) {

        SnackbarItem item = new SnackbarItem(text, duration, actionResId, dismissible, theme, flags, callback);

        if (layout == null) {
            queue.offer(item);
            return;
        }

        layout.queue.offer(item);
        // A new item waits if another is already queued or shown.
        if (layout.queue.size() > 1) {
            return;
        }
        layout.show();
    }
}
