package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The download icons flying to the downloads button: the flight of each saved item, and the
 * items in the order their flights started.
 */
public class IconFlightRegistry {
    public final Map<DownloadItem, DownloadIconView.AnimationEventListener> flights = new HashMap<>();
    public final List<DownloadItem> items = new ArrayList<>();
}
