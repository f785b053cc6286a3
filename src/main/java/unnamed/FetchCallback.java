/*
 * Turns item-list events into a yes/no result for one publisher. A reset always reports false. Any
 * change to the item set reports whether the manager currently follows publisherId.
 */
package unnamed;

import java.util.Set;

public class FetchCallback implements ItemsListener3 {

    public final ResultCallback callback;
    public final PublisherFollowManager manager;
    public final String publisherId;

    public FetchCallback(PublisherFollowManager manager, ResultCallback callback, String publisherId) {
        this.manager = manager;
        this.callback = callback;
        this.publisherId = publisherId;
    }
    @Override
    public void onReset() {
        callback.onResult(Boolean.FALSE);
    }
    @Override
    public void onItemsChanged(Set<CardInfo> items) {
        callback.onResult(manager.isFollowing(publisherId));
    }

}
