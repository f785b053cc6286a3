package unnamed;

import java.util.Set;

/**
 * Follows or unfollows a publisher once the followed publishers are loaded; if they cannot be
 * loaded, the caller is told the change failed.
 */
public class PublisherFollowCallback implements ItemsListener3 {
    public final PublisherFollowManager manager;
    public final CardInfo publisher;
    public final ResultCallback<Boolean> callback;
    public final boolean follow;

    public PublisherFollowCallback(PublisherFollowManager manager, CardInfo publisher,
                                   ResultCallback<Boolean> callback, boolean follow) {
        this.manager = manager;
        this.publisher = publisher;
        this.callback = callback;
        this.follow = follow;
    }

    @Override
    public void onItemsChanged(Set<CardInfo> set) {
        manager.setFollowed(publisher, callback, follow);
    }

    @Override
    public void onReset() {
        callback.onResult(false);
    }
}
