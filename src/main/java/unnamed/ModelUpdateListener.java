/*
 * Reacts to feed loading for its NewsFeedFragment2: on error it appends a type 1 item, and on
 * success it replaces the collection with the loaded models; both paths then call loadFeed(null).
 */
package unnamed;

import java.util.List;
import java.util.UUID;

public final class ModelUpdateListener implements ExpandableAdapter.ExpandableAdapterListener {
    public final NewsFeedFragment2 owner;

    public ModelUpdateListener(NewsFeedFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int errorCode, String errorDetails) {
        owner.collection.addItem(new TaskBase<>(
                1,
                UUID.randomUUID().toString(),
                null));
        owner.loadFeed(null);
    }

    @Override
    public void onItemsLoaded(List<TaskBase<?>> models) {
        owner.collection.clear();
        // The ad filler gets a fresh ad calculator after the clear and before the new models are
        // added.
        NewsFeedFragment2.getAdsFiller(owner).attach(NewsFeedFragment2.createAdCalculator(owner));
        if(NewsFeedFragment2.getAdsFiller(owner) == null) throw null;
        owner.collection.addAll(models);
        // A type 2 item (the reload item) is added only when the collection has none yet.
        if (!owner.collection.containsExpandableItem()) {
            owner.collection.addItem(new TaskBase<>(
                    2,
                    UUID.randomUUID().toString(),
                    null));
        }
        owner.loadFeed(null);
    }
}
