package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Shows a feed source and loads its next page when the list is scrolled to within five rows of
 * its end. The listener makes the load task; its callback tells whether more pages may follow.
 * It listens to the list only while started ({@link ScrollTrackerLifecycle}).
 */
public class ScrollLoadTracker extends RecyclerView.OnScrollListener implements ChildSource {
    public interface Listener {
        Runnable create(ResultCallback<Boolean> callback);
    }

    public final ChildSource source;
    public final Listener listener;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public RecyclerView.Adapter<?> adapter;
    public boolean attached;
    public boolean active;
    public boolean loading;
    public boolean hasMore = true;

    public ScrollLoadTracker(ChildSource source, Listener listener) {
        this.source = source;
        this.listener = listener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (!active || loading || !hasMore || layoutManager == null) {
            return;
        }
        if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 5) {
            loading = true;
            listener.create(more -> {
                loading = false;
                hasMore = Boolean.TRUE.equals(more);
            }).run();
        }
    }

    @Override
    public void attachTo(RecyclerView recyclerView, LinearLayoutManager layoutManager) {
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        this.adapter = recyclerView.getAdapter();
        source.attachTo(recyclerView, layoutManager);
    }

    @Override
    public DelegateManager getController() {
        // A source without a lifecycle of its own (a track list) gets an empty one to pass on to.
        DelegateManager lifecycle = source.getController();
        return new ScrollTrackerLifecycle(this, lifecycle != null ? lifecycle : new CompositeLifecycle());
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
    public ControllerMode getState() {
        return source.getState();
    }

    @Override
    public ItemProvider getPrimaryAdapter() {
        return source.getPrimaryAdapter();
    }

    @Override
    public ItemProvider getSecondaryAdapter() {
        return source.getSecondaryAdapter();
    }

    @Override
    public void addListener(ItemObserver observer) {
        source.addListener(observer);
    }

    @Override
    public void removeListener(ItemObserver observer) {
        source.removeListener(observer);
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
