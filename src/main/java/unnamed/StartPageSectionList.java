/*
 * ChildSource that holds a list in which the only item kind added by this code is a single "more"
 * header. addMoreHeader appends one ViewTypeItem and removeMoreHeader removes it from the end;
 * both report the change through changeNotifier to the observers added with addListener. The list
 * always reports LOADED, has no controller and ignores state listeners. Its only working adapter
 * is a primary ViewHolderFactory that builds the header view.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.opera.mini.pro.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StartPageSectionList implements ChildSource {
    public final List<ListItem2> items = new ArrayList<>();

    public final DataObserverNotifier changeNotifier = new DataObserverNotifier();

    @Override
    public ControllerMode getState() {
        return ControllerMode.LOADED;
    }

    @Override
    public DelegateManager getController() {
        return null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public List<ListItem2> getItems() {
        // Returns a copy, so callers cannot change items through the returned list.
        return new ArrayList<>(items);
    }

    @Override
    public void addListener(DataObserverRegistry.ItemObserver listener) {
        changeNotifier.observers.addObserver(listener);
    }

    @Override
    public void removeListener(DataObserverRegistry.ItemObserver listener) {
        changeNotifier.observers.removeObserver(listener);
    }

    @Override
    public void addStateListener(AdapterObserver listener) {

    }

    @Override
    public void removeStateListener(AdapterObserver listener) {

    }

    @Override
    public ViewHolderFactory getPrimaryAdapter() {
        // A new factory is created on each call.
        return new StartPageSectionList.MoreHeaderFactory();
    }

    @Override
    public ViewHolderFactory getSecondaryAdapter() {
        // Callers must not ask for a secondary adapter, because this always throws.
        throw new UnsupportedOperationException();
    }

    public void addMoreHeader(int title) {
        // At most one header exists, so a second call does nothing. Starting from an empty list,
        // the header goes to index 0 and observers receive notifyInserted(0, [item]).
        if (hasMoreHeader()) {
            return;
        }

        int index = items.size();
        ViewTypeItem item = new ViewTypeItem(title);
        items.add(item);
        changeNotifier.notifyInserted(index, Collections.singletonList(item));
    }

    public final boolean hasMoreHeader() {
        for (ListItem2 item : items) {
            if (item instanceof ViewTypeItem) {
                return true;
            }
        }
        return false;
    }

    public void removeMoreHeader() {
        if (!hasMoreHeader()) {
            return;
        }

        // Removes the last element, which is the header as long as the header was the last item
        // appended. With items [header], that is index 0, reported as notifyRemoved(0, 1).
        int index = items.size() - 1;
        items.remove(index);
        changeNotifier.notifyRemoved(index, 1);
    }

    @Override
    public void attachTo(RecyclerView recyclerView, LinearLayoutManager recyclerViewLayoutManager) {
        FeedUtils.attach(this, recyclerView, recyclerViewLayoutManager);
    }

    public static class MoreHeaderFactory implements ViewHolderFactory {
        private MoreHeaderFactory() {
        }

        @Override
        public ViewHolderBase createViewHolder(ViewGroup parent, int viewType) {
            // Any view type other than ViewTypeItem.TYPE_ID yields null from this factory.
            if (viewType != ViewTypeItem.TYPE_ID) {
                return null;
            }
            View itemView = StringUtils.inflateLayout(parent, R.layout.more_publishers_header, parent, false);

            return new ViewHolderBase(itemView) {
                @Override
                public void onItemBound(ListItem2 item) {
                    // Binding assumes every item given to this holder is a ViewTypeItem, and the
                    // cast fails for any other item.
                    ViewTypeItem viewType = (ViewTypeItem) item;
                    ((TextView) this.itemView).setText(viewType.id);
                }
            };
        }

    }
}
