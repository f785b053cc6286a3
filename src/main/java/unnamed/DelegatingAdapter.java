/*
 * Presents one ChildSource to a RecyclerView while the adapter behind it can be swapped. The
 * AdapterSource creates the active adapter, whose item events arrive through ListUpdateForwarder
 * and are re-sent by dispatcher to listeners registered here. Counts, items, state and view holder
 * creation are read from whichever adapter is active at call time. replaceAdapter stops the
 * wrapper, creates and attaches a new adapter, starts the wrapper again and reports the
 * old-versus-new difference. Releasing the state holder clears the stored view and disposes the
 * source.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ConcurrentModificationException;
import java.util.List;

public class DelegatingAdapter implements ChildSource {

    public final DataObserverNotifier dispatcher;
    public final ObserverList observers;
    public final AdapterSource adapterSource;
    public final AdapterWrapper<?> wrapper;

    /**
     * Reassigned only by replaceAdapter; delegating methods read it at each call, so results
     * reflect the adapter current at that moment.
     */
    public ChildSource activeAdapter;
    /**
     * True only while replaceAdapter sends a notification; a nested replaceAdapter reached from an
     * observer at that point throws ConcurrentModificationException.
     */
    public boolean dispatchingUpdate;
    /**
     * Stored by attachTo so a replacement adapter can be attached to the same view; null until
     * then and cleared on release.
     */
    public RecyclerView recyclerView;
    public AdapterStateHolder stateHolder;
    public LinearLayoutManager layoutManager;
    public final ItemProvider firstFactory, secondFactory;
    public final ListUpdateForwarder callback;

    public interface AdapterSource {

        ChildSource createAdapter();

        void attach(DelegatingAdapter adapter);

        void dispose();
    }

    public DelegatingAdapter(AdapterSource adapterSource, AdapterWrapper<?> wrapper) {
        this.observers = new ObserverList();
        this.dispatcher = new DataObserverNotifier();
        this.callback = new ListUpdateForwarder();
        // Method references instead of the active adapter's own providers, so the factories handed
        // out stay valid after replaceAdapter.
        this.firstFactory = this::createFirstViewHolder;
        this.secondFactory = this::createSecondViewHolder;
        this.adapterSource = adapterSource;
        this.wrapper = wrapper;

        // The wrapper and its forwarder get their controller before the source is attached and
        // asked for the first adapter.
        wrapper.controller = this;
        wrapper.forwarder.controller = this;

        adapterSource.attach(this);
        activeAdapter = this.adapterSource.createAdapter();
        this.wrapper.start();
        activeAdapter.addListener(callback);
        observers.setProvider(activeAdapter);

        stateHolder = new AdapterStateHolder(wrapper.forwarder) {
            @Override
            public void release() {
                super.release();

                recyclerView = null;
                layoutManager = null;

                adapterSource.dispose();
            }
        };
    }

    @Override
    public int getItemCount() {
        return activeAdapter.getItemCount();
    }

    @Override
    public List<ListItem2> getItems() {
        return activeAdapter.getItems();
    }

    @Override
    public void addListener(DataObserverRegistry.ItemObserver callback) {
        // Listeners live on dispatcher, not on the active adapter, so they survive replaceAdapter
        // without re-registering.
        dispatcher.observers.add(callback);
    }

    @Override
    public ItemProvider getPrimaryAdapter() {
        return firstFactory;
    }

    public ViewHolderBase createFirstViewHolder(ViewGroup parent, int viewType) {
        return activeAdapter.getPrimaryAdapter().createViewHolder(parent, viewType);
    }

    @Override
    public ItemProvider getSecondaryAdapter() {
        return secondFactory;
    }

    public ViewHolderBase createSecondViewHolder(ViewGroup parent, int viewType) {
        return activeAdapter.getSecondaryAdapter().createViewHolder(parent, viewType);
    }

    public void refreshLeading(int count) {
        // count must not exceed the current item count, or subList throws
        // IndexOutOfBoundsException.
        dispatcher.notifyChanged(0, activeAdapter.getItems().subList(0, count));
    }

    public void refreshTrailing(int startIndex) {
        dispatcher.notifyInserted(startIndex, activeAdapter.getItems().subList(startIndex, activeAdapter.getItemCount()));
    }

    public void appendRange(int oldCount) {
        dispatcher.notifyRemoved(activeAdapter.getItemCount(), oldCount - activeAdapter.getItemCount());
    }

    public final void replaceAdapter() {
        int oldCount = activeAdapter.getItemCount();
        activeAdapter.removeListener(callback);
        wrapper.stop();
        activeAdapter = adapterSource.createAdapter();
        if (recyclerView != null && layoutManager != null) {
            activeAdapter.attachTo(recyclerView, layoutManager);
        }
        wrapper.start();
        activeAdapter.addListener(callback);
        // Report the difference between the old and the new item lists to the observers.
        int intersectedCount = Math.min(activeAdapter.getItemCount(), oldCount);
        // Example: shrinking from 5 to 3 items sends a change for items 0 to 2, then
        // appendRange(5) reports 2 removed at index 3. Growing from 2 to 5 sends a change for
        // items 0 and 1, then items 2 to 4 inserted at index 2. Equal counts send only the change.
        if (intersectedCount != 0) {
            if (dispatchingUpdate) {
                throw new ConcurrentModificationException();
            }
            dispatchingUpdate = true;
            refreshLeading(intersectedCount);
            dispatchingUpdate = false;
        }
        if (oldCount < activeAdapter.getItemCount()) {
            if (dispatchingUpdate) {
                throw new ConcurrentModificationException();
            }
            dispatchingUpdate = true;
            refreshTrailing(intersectedCount);
            dispatchingUpdate = false;
        } else if (oldCount > activeAdapter.getItemCount()) {
            if (dispatchingUpdate) {
                throw new ConcurrentModificationException();
            }
            dispatchingUpdate = true;
            appendRange(oldCount);
            dispatchingUpdate = false;
        }
        // State listeners switch to the new adapter only after the item notifications have gone
        // out.
        observers.setProvider(activeAdapter);
    }

    @Override
    public void addStateListener(AdapterObserver observer) {
        observers.listeners.add(observer);
    }

    @Override
    public void removeStateListener(AdapterObserver observer) {
        observers.listeners.remove(observer);
    }

    @Override
    public void attachTo(RecyclerView recyclerView, LinearLayoutManager layoutManager) {
        activeAdapter.attachTo(recyclerView, layoutManager);
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
    }

    @Override
    public void removeListener(DataObserverRegistry.ItemObserver callback) {
        dispatcher.observers.remove(callback);
    }

    @Override
    public DelegateManager getController() {
        return stateHolder;
    }

    @Override
    public ControllerMode getState() {
        return activeAdapter.getState();
    }

    /**
     * Receives the active adapter's item events and re-sends each through dispatcher, so outside
     * listeners see one stream across replacements.
     */
    public class ListUpdateForwarder implements DataObserverRegistry.ItemObserver {

        @Override
        public void onRangeChanged(int index, int count) {
            dispatcher.notifyRemoved(index, count);
        }

        @Override
        public void onItemsAdded(int index, List<ListItem2> items) {
            dispatcher.notifyChanged(index, items);
        }

        @Override
        public void onItemsRemoved(int index, List<ListItem2> items) {
            dispatcher.notifyInserted(index, items);
        }
    }
}
