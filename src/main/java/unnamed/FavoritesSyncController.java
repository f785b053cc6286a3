package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Connects a favorites listener to the synced favorites: once started, the listener is among
 * those told of each favorite change.
 */
public class FavoritesSyncController {
    public static final List<FavoriteChangeListener> listeners = new CopyOnWriteArrayList<>();

    public final FavoriteChangeListener listener;

    public FavoritesSyncController(FavoriteChangeListener listener) {
        this.listener = listener;
    }

    public void start() {
        listeners.add(listener);
    }
}
