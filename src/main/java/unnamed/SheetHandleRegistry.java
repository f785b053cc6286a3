package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles given out by the sheet controller to code that shows its own modal UI. A handle keeps
 * the modal state "shown" for as long as its holder keeps it alive.
 */
public class SheetHandleRegistry {
    /** What the controller hands out; holding it marks a modal as shown. */
    public class Handle implements SheetController.SheetHandle {
    }

    /** A handle, weakly held, with the tag it was asked for under (may be null). */
    public static class Entry {
        public final WeakReference<Handle> reference;
        public final String tag;

        public Entry(Handle handle, String tag) {
            this.reference = new WeakReference<>(handle);
            this.tag = tag;
        }
    }

    public final SheetController controller;
    public final List<Entry> entries = new ArrayList<>();

    public SheetHandleRegistry(SheetController controller) {
        this.controller = controller;
    }
}
