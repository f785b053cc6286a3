package unnamed;

import java.util.Collection;

/**
 * Passes each change of a feed page's item list on to the page's adapter, so the list view shows
 * the items as they are.
 */
public class FeedItemsObserver implements ItemList2.ChangeListener<TaskBase> {
    public final NewsFeedFragment fragment;

    public FeedItemsObserver(NewsFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemAdded(int index, TaskBase newItem) {
        fragment.adapter.notifyItemInserted(index);
    }

    @Override
    public void onChanged() {
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemChanged(int index, TaskBase newItem) {
        fragment.adapter.notifyItemChanged(index);
    }

    @Override
    public void onRangeRemoved(int start, int count) {
        fragment.adapter.notifyItemRangeRemoved(start, count);
    }

    @Override
    public void onItemsAdded(int index, Collection<? extends TaskBase> newItems) {
        fragment.adapter.notifyItemRangeInserted(index, newItems.size());
    }

    @Override
    public void onItemRemoved(int index) {
        fragment.adapter.notifyItemRemoved(index);
    }

    /** One item at index was replaced by the new items. */
    @Override
    public void onItemsReplaced(int index, Collection<? extends TaskBase> newItems) {
        fragment.adapter.notifyItemRemoved(index);
        fragment.adapter.notifyItemRangeInserted(index, newItems.size());
    }

    @Override
    public void onItemsRetained(Collection<? extends TaskBase> newItems) {
        fragment.adapter.notifyDataSetChanged();
    }
}
