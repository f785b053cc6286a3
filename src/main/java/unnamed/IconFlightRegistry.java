package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The download icons flying to the downloads button: the flight of each saved item, and the
 * items in the order their flights started.
 */
public class IconFlightRegistry {
    public final Map<DownloadItem, DownloadIconView.AnimationEventListener> flights = new HashMap<>();
    public final List<DownloadItem> items = new ArrayList<>();

    /** Drops a finished flight and its item. */
    public void remove(DownloadIconView.AnimationEventListener flight) {
        Iterator<Map.Entry<DownloadItem, DownloadIconView.AnimationEventListener>> it = flights.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<DownloadItem, DownloadIconView.AnimationEventListener> entry = it.next();
            if (entry.getValue() == flight) {
                items.remove(entry.getKey());
                it.remove();
            }
        }
    }
}
