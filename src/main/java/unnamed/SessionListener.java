/*
 * Forwards session item updates to the listener only when the update's id equals the stored id,
 * passing an empty list in place of null items.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public class SessionListener implements SessionManager.UpdateListener {
    public static SessionListener instance;
    public String id;
    public SearchEngineItem store;
    public SessionItemsListener listener;

    @Override
    public void onSessionUpdate(String source, String id, List<String> items) {
        // A null stored id never matches, while a null incoming id throws here.
        if (!id.equals(this.id)) {
            return;
        }
        if (listener != null) {
            List nonNullItems = items == null ? Collections.emptyList() : items;
            listener.onItemsChanged(nonNullItems);
        }
    }

}
