/*
 * Passes state changes from one replaceable child source on to a set of observers. setProvider
 * moves this object's registration from the old source to the new one. Treating a missing source
 * as LOADED, it notifies the observers only when the effective state changes.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class ObserverList implements ChildSource.AdapterObserver {
    public final Set<ChildSource.AdapterObserver> listeners = StringUtils.newSet();
    public ChildSource currentProvider;

    public void setProvider(ChildSource value) {
        if (value == currentProvider) {
            return;
        }

        ChildSource.ControllerMode oldState =
                currentProvider == null
                        ? ChildSource.ControllerMode.LOADED
                        : currentProvider.getState();
        if (currentProvider != null) {
            currentProvider.removeStateListener(this);
        }
        this.currentProvider = value;
        if (currentProvider != null) {
            currentProvider.addStateListener(this);
        }

        ChildSource.ControllerMode state =
                currentProvider == null
                        ? ChildSource.ControllerMode.LOADED
                        : currentProvider.getState();
        // For example, moving from no source, which counts as LOADED, to a source that is already
        // LOADED sends nothing.
        if (state != oldState) {
            onStateChanged(state);
        }
    }

    @Override
    public void onStateChanged(ChildSource.ControllerMode state) {
        // Iterates over a copy, so observers can add or remove themselves during the callback
        // without breaking the loop.
        for (ChildSource.AdapterObserver listener : new HashSet<>(listeners)) {
            listener.onStateChanged(state);
        }
    }
}
