/*
 * A fixed list source: it keeps its own copy of the given items plus optional leading and trailing
 * ItemProviders. It always reports the LOADED state and accepts listeners without storing them.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ItemListData implements ChildSource {
    public final ItemProvider leadingSection;
    public final List<ListItem2> items;
    public final ItemProvider trailingSection;

    public ItemListData(List<ListItem2> list, ItemProvider leadingSection, ItemProvider trailingSection) {
        // The copy means later edits to the caller's list do not show here.
        this.items = new ArrayList<ListItem2>(list);
        this.leadingSection = leadingSection;
        this.trailingSection = trailingSection;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public List<ListItem2> getItems() {
        // Callers get a read-only view and cannot edit the copy through it.
        return Collections.unmodifiableList(this.items);
    }

    @Override
    public void addListener(DataObserverRegistry.ItemObserver itemObserver) {
    }

    @Override
    public ItemProvider getPrimaryAdapter() {
        // A null section makes these getters throw UnsupportedOperationException rather than
        // return null.
        if (this.leadingSection != null) {
            return this.leadingSection;
        }
        throw new UnsupportedOperationException();
    }

    @Override
    public ItemProvider getSecondaryAdapter() {
        if (this.trailingSection != null) {
            return this.trailingSection;
        }
        throw new UnsupportedOperationException();
    }

    @Override
    public void addStateListener(AdapterObserver adapterObserver) {
    }

    @Override
    public void removeStateListener(AdapterObserver adapterObserver) {
    }

    @Override
    public void attachTo(RecyclerView recyclerView, LinearLayoutManager linearLayoutManager) {
        // Attachment is delegated to FeedUtils.attach with this source.
        FeedUtils.attach(this, recyclerView, linearLayoutManager);
    }

    @Override
    public void removeListener(DataObserverRegistry.ItemObserver itemObserver) {
    }

    @Override
    public DelegateManager getController() {
        // No controller is provided; callers get null.
        return null;
    }

    @Override
    public ControllerMode getState() {
        return ControllerMode.LOADED;
    }
}
