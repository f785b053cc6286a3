/*
 * Remembers whether the last configuration was portrait, starting out as portrait, and notifies
 * its listeners only when a configuration change flips that state.
 */
package unnamed;

import android.content.res.Configuration;

import java.util.Iterator;

public class OrientationTracker {

    public interface OrientationListener {
        void onOrientationChanged(boolean isPortrait);
    }

    public final ListenerList<OrientationListener> listeners = new ListenerList<>();
    public boolean portrait = true;

    public static boolean isPortrait(Configuration configuration) {
        // Any orientation other than portrait, including landscape and undefined, counts as not
        // portrait.
        return configuration.orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        boolean isNowPortrait = isPortrait(newConfig);
        if (portrait == isNowPortrait) {
            return;
        }
        // The new value is stored before listeners are notified, so a listener that reads portrait
        // sees the new value.
        portrait = isNowPortrait;
        Iterator<OrientationListener> it = listeners.iterator();
        while (it.hasNext()) {
            it.next().onOrientationChanged(portrait);
        }
    }
}
