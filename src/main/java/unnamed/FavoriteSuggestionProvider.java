/*
 * Turns a typed query into favorite suggestions. It asks the favorite manager for entries that
 * pass a FavoriteQueryFilter, passing the speed dial folder of the manager cast to
 * SavedPageHolder. The matches are sorted by activation count, most used first, and scored by
 * position. The result always goes to the callback cast to SuggestionCallbackImpl, so any other
 * Callback type fails with ClassCastException.
 */
package unnamed;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

import com.opera.android.autocomplete.Suggestion;
import com.opera.android.favorites.FavoriteManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class FavoriteSuggestionProvider implements PermissionRequester {
    public final FavoriteManager favoriteManager;

    public FavoriteSuggestionProvider(FavoriteManager favoriteManager) {
        Intrinsics.checkNotNullParameter(favoriteManager, "favoriteManager");
        this.favoriteManager = favoriteManager;
    }

    @Override
    public void request(String query, boolean flag, PermissionRequester.Callback callback) {
        int next;
        Intrinsics.checkNotNullParameter(callback, "callback");
        int index = 0;
        // A null or empty query yields an empty suggestion list without any search.
        if ((query == null || query.length() == 0 ? 1 : 0) != 0) {
            ((SuggestionCallbackImpl) callback).onSuggestions(CollectionsKt.emptyList());
            return;
        }
        FavoriteQueryFilter filter = new FavoriteQueryFilter(query);
        // Always true, since the constructor rejects a null manager.
        if (favoriteManager != null) {
            List favorites = favoriteManager.findAll(filter, ((SavedPageHolder) favoriteManager).speedDialFolder);
            Intrinsics.checkNotNullExpressionValue(favorites, "favoriteManager\n        …x(f, query)\n            }");
            // Compares second against first, so higher activation counts sort first; sortedWith is
            // stable, so ties keep the order findAll returned.
            Iterable sortedWith = CollectionsKt.sortedWith(favorites, new Comparator() {
                @Override
                public final int compare(Object first, Object second) {
                    Integer secondRank = FavoriteSuggestionProvider.this.favoriteManager.getActivationCount((FavoriteItem) second);
                    return ComparisonsKt.compareValues(secondRank,
                            FavoriteSuggestionProvider.this.favoriteManager.getActivationCount((FavoriteItem) first));
                }
            });
            // Capacity is the size of the sorted collection; 10 is used only when that size is
            // unknown.
            ArrayList<Suggestion> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sortedWith, 10));
            for (Object item : sortedWith) {
                // index turns negative only after int overflow, which is reported as a count
                // overflow.
                if (index >= 0) {
                    FavoriteItem favoriteItem = (FavoriteItem) item;
                    next = index + 1;
                    // Scores fall by one per position, starting at 1600.
                    arrayList.add(new Suggestion(Suggestion.SuggestionType.FAVORITE, favoriteItem.getTitle(), favoriteItem.getUrl(), 1600 - index));
                    index = next;
                } else {
                    CollectionsKt.throwCountOverflow();
                    throw null;
                }
            }
            ((SuggestionCallbackImpl) callback).onSuggestions(arrayList);
            return;
        }
        throw null;
    }
}
