/*
 * Contract for a source that feeds a RecyclerView through a primary and a secondary item provider.
 * It exposes a controller and a LOADING, LOADED or BROKEN mode to state observers.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public interface ChildSource extends DataObserverRegistry {
    void addStateListener(AdapterObserver observer);

    void removeStateListener(AdapterObserver observer);

    void attachTo(RecyclerView recyclerView, LinearLayoutManager layoutManager);

    DelegateManager getController();

    ControllerMode getState();

    ItemProvider getPrimaryAdapter();

    ItemProvider getSecondaryAdapter();

    enum ControllerMode {
        LOADING, LOADED, BROKEN
    }

    /**
     * Callback handed the mode the source has moved to.
     */
    interface AdapterObserver {
        void onStateChanged(ControllerMode newMode);
    }
}
