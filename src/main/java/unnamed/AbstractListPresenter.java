/*
 * Base for list sources that keep two separate listener sets, item observers in eventDispatcher
 * and state observers in listeners, and track a controller mode that starts at LOADING. The add
 * and remove calls only edit those sets. setState is the one path that notifies state observers.
 * attachTo hands this object to FeedUtils.attach to wire it to a RecyclerView.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;

public abstract class AbstractListPresenter implements ChildSource {
    public final DataObserverNotifier eventDispatcher = new DataObserverNotifier();
    public final ListenerList<ChildSource.AdapterObserver> listeners = new ListenerList<>();
    public ChildSource.ControllerMode state = ChildSource.ControllerMode.LOADING;

    @Override // unnamed.ChildSource
    public void addListener(DataObserverRegistry.ItemObserver itemObserver) {
        this.eventDispatcher.observers.add(itemObserver);
    }

    @Override // unnamed.ChildSource
    public void addStateListener(ChildSource.AdapterObserver adapterObserver) {
        this.listeners.add(adapterObserver);
    }

    @Override // unnamed.ChildSource
    public void attachTo(RecyclerView recyclerView, LinearLayoutManager linearLayoutManager) {
        FeedUtils.attach(this, recyclerView, linearLayoutManager);
    }

    @Override // unnamed.ChildSource
    public ChildSource.ControllerMode getState() {
        return this.state;
    }

    @Override // unnamed.ChildSource
    public void removeListener(DataObserverRegistry.ItemObserver itemObserver) {
        this.eventDispatcher.observers.remove(itemObserver);
    }

    @Override // unnamed.ChildSource
    public void removeStateListener(ChildSource.AdapterObserver adapterObserver) {
        this.listeners.remove(adapterObserver);
    }

    /**
     * Observers hear only real transitions: calling setState(LOADING) while already LOADING
     * returns without notifying anyone.
     */
    public void setState(ChildSource.ControllerMode controllerMode) {
        if (controllerMode != this.state) {
            this.state = controllerMode;
            Iterator<ChildSource.AdapterObserver> it = this.listeners.iterator();
            // Each state observer receives the new mode, read from the field after it has been
            // assigned.
            while (((ListenerList.ListenerIterator) it).hasNext()) {
                it.next().onStateChanged(this.state);
            }
        }
    }
}
