/*
 * Registry of handles for a SheetController, each entry keeping a tag and a weak reference to its
 * handle. A handle removes its own entry, and the removal that empties the list calls the
 * controller's showNext; matchesEntry accepts only entries with the tag whose handle is still
 * reachable. Weak references let handles be collected without unregistering, though their entries
 * stay in the list.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class TabGalleryDelegate {
    /** Stores a registered entry's tag and the WeakReference to its delegate. */
    public static class ListenerEntry {
        public final String tag;
        public final WeakReference<TabGalleryDelegateImpl> listenerRef;
        public ListenerEntry(TabGalleryDelegateImpl listener, String tag) {
            this.tag = tag;
            listenerRef = new WeakReference<TabGalleryDelegateImpl>(listener);
        }
    }

    public class TabGalleryDelegateImpl implements SheetController.SheetHandle {
        public void removeFromRegistry() {
            for (int i = 0; i < entries.size(); i++) {
                // Compared by reference; only the first entry for this handle is removed before
                // the loop stops.
                if (entries.get(i).listenerRef.get() == this) {
                    entries.remove(i);
                    // Fires only when this removal empties the list; entries whose handles were
                    // collected still keep it non-empty.
                    if (entries.isEmpty()) callback.showNext();
                    break;
                }
            }
        }
    }

    public final SheetController callback;
    public final ArrayList<ListenerEntry> entries = new ArrayList<>();

    public TabGalleryDelegate(SheetController sheetController) {
        callback = sheetController;
    }

    /** Checks if the entry has the given tag and its delegate is still alive. */
    public static boolean matchesEntry(String tag, ListenerEntry entry) {
        // A cleared reference fails the match even with an equal tag, and a null tag argument
        // throws.
        return tag.equals(entry.tag) && entry.listenerRef.get() != null;
    }
}
