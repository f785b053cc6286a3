package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.opera.android.favorites.FavoriteManager;

/**
 * Accepts a favorite when FavoriteManager.matches finds the stored query in it.
 */
public final class FavoriteQueryFilter implements FavoriteManager.Filter {
    public final String query;

    public FavoriteQueryFilter(String str) {
        this.query = str;
    }

    @Override
    public final boolean matches(FavoriteItem favoriteItem) {
        Intrinsics.checkNotNullParameter(favoriteItem, "f");
        return FavoriteManager.matches(favoriteItem, this.query);
    }
}
