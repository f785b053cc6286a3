/*
 * Stands in for a feed that has no content at all: it reports zero items, an empty item list, a
 * permanently LOADED state and a null controller, and ignores every listener it is given. Both
 * adapter getters hand back the same factory, whose view holders are always null, so nothing is
 * ever bound.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

public final class EmptyFeedSource implements ChildSource {
    /**
     * One shared factory instance serves as both the primary and the secondary adapter.
     */
    public final EmptyViewHolderFactory emptyViewHolderFactory = new EmptyViewHolderFactory();

    /**
     * Listeners are neither stored nor notified, because the state never changes and there is
     * nothing to report.
     */
    @Override
    public void addStateListener(ChildSource.AdapterObserver observer) {
    }

    @Override
    public void attachTo(RecyclerView recyclerView, LinearLayoutManager layoutManager) {
        // Attaching is delegated to FeedUtils.attach, the same way as for other sources.
        FeedUtils.attach(this, recyclerView, layoutManager);
    }

    @Override
    public ItemProvider getSecondaryAdapter() {
        return emptyViewHolderFactory;
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public List<ListItem2> getItems() {
        return Collections.emptyList();
    }

    @Override
    public DelegateManager getController() {
        return null;
    }

    @Override
    public ItemProvider getPrimaryAdapter() {
        return emptyViewHolderFactory;
    }

    /**
     * The state is always LOADED, so an observer never sees a loading phase for this empty feed.
     */
    @Override
    public ChildSource.ControllerMode getState() {
        return ChildSource.ControllerMode.LOADED;
    }

    @Override
    public void removeStateListener(ChildSource.AdapterObserver observer) {
    }

    @Override
    public void addListener(DataObserverRegistry.ItemObserver observer) {
    }

    @Override
    public void removeListener(DataObserverRegistry.ItemObserver observer) {
    }

    public static class EmptyViewHolderFactory implements ViewHolderFactory {
        @Override
        public ViewHolderBase createViewHolder(ViewGroup parent, int position) {
            return null;
        }
    }
}
