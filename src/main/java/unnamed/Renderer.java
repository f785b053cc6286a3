package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A feed section: a child source shown through its view holder factory (when none is given, the
 * source's item holders, its secondary adapter: the sources handed in hold only that one) under
 * the state of the page it sits in.
 */
public class Renderer implements ChildSource {
    public final ChildSource source;
    public final ViewHolderFactory factory;
    public final ItemStateController pageState;

    public Renderer(ChildSource source, ViewHolderFactory factory, ItemStateController pageState) {
        this.source = source;
        this.factory = factory;
        this.pageState = pageState;
    }

    /** The lifecycle of the section's source, or null when it has none. */
    public DelegateManager getDelegate() {
        return source.getController();
    }

    public void addModeListener(AdapterObserver observer) {
        addStateListener(observer);
    }

    @Override
    public void addStateListener(AdapterObserver observer) {
        source.addStateListener(observer);
    }

    @Override
    public void removeStateListener(AdapterObserver observer) {
        source.removeStateListener(observer);
    }

    @Override
    public void attachTo(RecyclerView recyclerView, LinearLayoutManager layoutManager) {
        source.attachTo(recyclerView, layoutManager);
    }

    @Override
    public DelegateManager getController() {
        return source.getController();
    }

    @Override
    public ControllerMode getState() {
        return source.getState();
    }

    @Override
    public ItemProvider getPrimaryAdapter() {
        return factory != null ? factory : source.getSecondaryAdapter();
    }

    @Override
    public ItemProvider getSecondaryAdapter() {
        return source.getSecondaryAdapter();
    }

    @Override
    public void addListener(ItemObserver listener) {
        source.addListener(listener);
    }

    @Override
    public void removeListener(ItemObserver listener) {
        source.removeListener(listener);
    }

    @Override
    public List<ListItem2> getItems() {
        return source.getItems();
    }

    @Override
    public int getItemCount() {
        return source.getItemCount();
    }
}
