/*
 * Keeps Runnable observers in lists keyed by name and registers itself on the event bus when
 * constructed. Download status and update events both notify the "all_downloads" list. Observers
 * under any other name run only through a direct notifyObservers call.
 */
package unnamed;

import com.opera.android.downloads.DownloadStatusEvent;
import com.opera.android.downloads.DownloadUpdateEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Observers of the downloads, registered under a name; those under "all_downloads" run on every
 * change of any download.
 */
public class DownloadSubscriptions {
    public final Map<String, List<Runnable>> observers = new HashMap<>();

    public DownloadSubscriptions() {
        EventBus.register(this);
    }

    public void addObserver(Runnable observer, String name) {
        List<Runnable> list = observers.get(name);
        // A list is created on the first add for its name. Duplicates are kept, so an observer
        // added twice runs twice.
        if (list == null) {
            list = new ArrayList<>();
            observers.put(name, list);
        }
        list.add(observer);
    }

    public void removeObserver(Runnable observer, String name) {
        List<Runnable> list = observers.get(name);
        if (list != null) {
            // Only one occurrence is removed, and an emptied list stays in the map.
            list.remove(observer);
        }
    }

    public void notifyObservers(String name) {
        List<Runnable> list = observers.get(name);
        if (list != null) {
            // A copy is iterated so that observers can add or remove entries under the same name
            // without a ConcurrentModificationException.
            for (Runnable observer : new ArrayList<>(list)) {
                observer.run();
            }
        }
    }

    @RuntimeMethodAnnotation
    public void onDownloadStatus(DownloadStatusEvent event) {
        notifyObservers("all_downloads");
    }

    @RuntimeMethodAnnotation
    public void onDownloadUpdated(DownloadUpdateEvent event) {
        notifyObservers("all_downloads");
    }
}
