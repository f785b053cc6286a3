/*
 * Favorite filter whose kind, fixed at construction, decides which items with a title starting
 * with the stored string pass; value must be a String for the cast in every supported kind.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.opera.android.favorites.FavoriteManager;

public final class FavoriteFilter implements FavoriteManager.Filter {

  public final int kind;
  public final Object value;

  public FavoriteFilter(int i, Object obj) {
    kind = i;
    value = obj;
  }

  @Override
  public final boolean matches(FavoriteItem favoriteItem) {
    // Kind 0 accepts any item with such a title; kind 1 also requires flag bit 1 when the item is
    // a folder; kind 2 requires flag bit 1 for every item. Any other kind throws a
    // NullPointerException.
    switch (kind) {
      case 0:
        Intrinsics.checkNotNullParameter(favoriteItem, "f");
        return FavoriteManager.titleStartsWith(favoriteItem, (String) value);
      case 1:
        Intrinsics.checkNotNullParameter(favoriteItem, "f");
        return FavoriteManager.titleStartsWith(favoriteItem, (String) value)
            && (!favoriteItem.isFolder() || (favoriteItem.getFlags() & 1) == 1);
      case 2:
        Intrinsics.checkNotNullParameter(favoriteItem, "f");
        return FavoriteManager.titleStartsWith(favoriteItem, (String) value)
            && (favoriteItem.getFlags() & 1) == 1;
      default:
        throw null;
    }
  }
}
