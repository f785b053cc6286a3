package unnamed;

import com.opera.android.favorites.PlusButtonFavoritePressedEvent;

/**
 * The plus tile at the end of the favorites, a pseudo-item with id -1 (the sync button has -2).
 */
public class AddFolderButton extends DefaultPageInfo {
    @Override
    public long getId() {
        return -1L;
    }

    @Override
    public FavoriteViewType getViewType() {
        return FavoriteViewType.PLUS_BUTTON_VIEW_TYPE;
    }

    @Override
    public void open(boolean fromUser) {
        EventBus.post(new PlusButtonFavoritePressedEvent());
    }
}
