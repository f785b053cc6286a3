/*
 * Five view types, each with an isFavorite flag, true for the first three and false for the two
 * buttons, and a distinct int code from 1 to 5.
 */
package unnamed;

public enum FavoriteViewType {

    SINGLE_FAVORITE_VIEW_TYPE(true, 1),

    SYNCED_FAVORITE_VIEW_TYPE(true, 2),

    FOLDER_VIEW_TYPE(true, 3),

    PLUS_BUTTON_VIEW_TYPE(false, 4),

    SYNC_BUTTON_VIEW_TYPE(false, 5);

    public final boolean isFavorite;

    public final int code;

    FavoriteViewType(final boolean isFavorite, final int code) {
        this.isFavorite = isFavorite;
        this.code = code;
    }

}
