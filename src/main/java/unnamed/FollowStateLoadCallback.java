package unnamed;

import java.util.Set;

/**
 * Answers whether a publisher is followed once the followed publishers are loaded; if they cannot
 * be loaded, the answer is no.
 */
public class FollowStateLoadCallback implements ItemsListener3 {
    public final PublisherFollowManager manager;
    public final ResultCallback<Boolean> listener;
    public final String publisherId;

    public FollowStateLoadCallback(PublisherFollowManager manager, ResultCallback<Boolean> listener,
                                   String publisherId) {
        this.manager = manager;
        this.listener = listener;
        this.publisherId = publisherId;
    }

    @Override
    public void onItemsChanged(Set<CardInfo> set) {
        listener.onResult(manager.isFollowing(publisherId));
    }

    @Override
    public void onReset() {
        listener.onResult(false);
    }
}
