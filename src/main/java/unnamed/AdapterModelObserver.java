/*
 * Listens for an expandable adapter's load results for one model entry of the owner's collection.
 * Either outcome clears flag 16 on that model, and a successful load swaps the model's slot in the
 * owner's collection for the loaded items.
 */
package unnamed;

import java.util.List;

public final class AdapterModelObserver implements ExpandableAdapter.ExpandableAdapterListener {
    public final NewsFeedFragment2 owner;
    public final TaskBase model;

    public AdapterModelObserver(NewsFeedFragment2 newsFeedFragment2, TaskBase feedItemCollectionDTO) {
        this.owner = newsFeedFragment2;
        this.model = feedItemCollectionDTO;
    }

    @Override
    public void onError(int i, String st) {
        this.model.clearFlag(16);
    }

    @Override
    public void onItemsLoaded(List<TaskBase<?>> list) {
        NullChecks.checkNotNull(list, "models");
        model.clearFlag(16);
        // A model no longer in the collection gives -1, so late results for a removed entry are
        // dropped once the flag is cleared.
        int indexOf = this.owner.collection.indexOf(model);
        if (indexOf >= 0) {
            if (NewsFeedFragment2.getAdsFiller(owner) == null) {
                throw null;
            }
            owner.collection.replaceAt(indexOf, list);
        }
    }
}
