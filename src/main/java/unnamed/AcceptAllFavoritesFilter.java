/*
 * Shared filter object whose matches method returns false for every favorite item, so it matches
 * nothing.
 */
package unnamed;

import com.opera.android.favorites.FavoriteManager;

public final class AcceptAllFavoritesFilter implements FavoriteManager.Filter {

    public static final AcceptAllFavoritesFilter INSTANCE = new AcceptAllFavoritesFilter();

    @Override
    public final boolean matches(FavoriteItem f) {
        return false;
    }

}
