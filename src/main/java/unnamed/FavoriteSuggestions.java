/*
 * Builds favorite suggestions in one pass over the manager's favorites: request keeps the matching
 * ones up to maxCount and passes the list to the callback before it returns.
 */
package unnamed;

import android.text.TextUtils;

import com.opera.android.autocomplete.Suggestion;
import com.opera.android.favorites.FavoriteManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggests the user's favorites (at most maxCount, in speed dial order) whose title or URL
 * contains the query.
 */
public class FavoriteSuggestions implements PermissionRequester {
    public final FavoriteManager favoriteManager;
    public final int maxCount;

    public FavoriteSuggestions(int maxCount, FavoriteManager favoriteManager) {
        this.maxCount = maxCount;
        this.favoriteManager = favoriteManager;
    }

    @Override
    public void request(String query, boolean incognito, PermissionRequester.Callback callback) {
        List<Suggestion> result = new ArrayList<>();
        for (FavoriteItem favorite : favoriteManager.getFavorites(Integer.MAX_VALUE)) {
            // Checked before each favorite, so with maxCount 3 the loop stops once three have
            // matched, and maxCount 0 gives an empty list.
            if (result.size() == maxCount) break;
            // An empty or null query matches every favorite; otherwise this is a case-sensitive
            // substring test on the title, then the URL.
            if (TextUtils.isEmpty(query) || TextUtils.indexOf(favorite.getTitle(), query) >= 0
                    || TextUtils.indexOf(favorite.getUrl(), query) >= 0) {
                result.add(new Suggestion(Suggestion.SuggestionType.FAVORITE, favorite.getTitle(), favorite.getUrl(), Integer.MAX_VALUE - 1));
            }
        }
        ((SuggestionCallbackImpl) callback).onSuggestions(result);
    }
}
