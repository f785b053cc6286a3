/*
 * A favorites entry with a fixed id and the sync-button view type; opening it, whatever fromUser
 * says, just posts one pressed event on the bus.
 */
package unnamed;

import com.opera.android.favorites.SyncButtonFavoritePressedEvent;

public class SyncButtonFavoriteItem extends DefaultPageInfo {
    @Override
    public long getId() {
        return -2L;
    }

    @Override
    public FavoriteViewType getViewType() {
        return FavoriteViewType.SYNC_BUTTON_VIEW_TYPE;
    }

    @Override
    public void open(boolean fromUser) {
        EventBus.post(new SyncButtonFavoritePressedEvent());
    }
}
