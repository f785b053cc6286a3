/*
 * Filter that FavoriteSuggestionProvider builds for each query to pick the favorites to suggest.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.opera.android.favorites.FavoriteManager;

/**
 * Accepts a favorite whose title starts with the stored query (FavoriteManager.titleStartsWith).
 */
public final class FavoriteQueryFilter implements FavoriteManager.Filter {
    public final String query;

    public FavoriteQueryFilter(String query) {
        this.query = query;
    }

    @Override
    public final boolean matches(FavoriteItem favoriteItem) {
        // Throws on a null favorite; the stored query is not checked here.
        Intrinsics.checkNotNullParameter(favoriteItem, "f");
        return FavoriteManager.titleStartsWith(favoriteItem, this.query);
    }
}
