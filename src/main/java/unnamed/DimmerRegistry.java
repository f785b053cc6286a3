/*
 * Holds a set of dimmers and a listener list; dispatchVisibilityChanged passes the same visibility
 * flag to each listener the list yields, one after another.
 */
package unnamed;

import com.opera.android.Dimmer;

import java.util.HashSet;
import java.util.Iterator;

public class DimmerRegistry {
    public final HashSet<Dimmer> dimmers = new HashSet<>();
    public final ListenerList<Listener> listeners = new ListenerList<>();

    public interface Listener {
        void onVisibilityChanged(boolean visible);
    }

    public final void dispatchVisibilityChanged(boolean visible) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((Listener) it.next()).onVisibilityChanged(visible);
        }
    }
}
