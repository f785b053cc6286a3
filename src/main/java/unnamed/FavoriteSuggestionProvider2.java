/*
 * Answers a query with suggestions built from the favorites that the manager's prefix filter
 * matches in its speed dial folder. An empty query returns an empty list at once without
 * searching. Each match becomes a favorite-type suggestion with its title and URL.
 */
package unnamed;

import com.opera.android.autocomplete.Suggestion;
import com.opera.android.favorites.FavoriteManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FavoriteSuggestionProvider2 implements PermissionRequester {

    public final FavoriteManager favoriteManager;

    public FavoriteSuggestionProvider2(FavoriteManager favoriteManager) {
        this.favoriteManager = favoriteManager;
    }

    @Override
    public void request(String query, boolean flag, PermissionRequester.Callback callback) {
        List<Suggestion> list;

        if (query.isEmpty()) {
            list = Collections.emptyList();

            ((SuggestionCallbackImpl) callback).onSuggestions(list);
            return;
        }

        FavoriteManager manager = this.favoriteManager;

        // The manager must also be a SavedPageHolder, and the callback a SuggestionCallbackImpl,
        // or the casts throw.
        List<FavoriteItem> favorites = manager.findAll(new FavoriteManager.PrefixFilter(query), ((SavedPageHolder) manager).speedDialFolder);

        ArrayList<Suggestion> suggestions = new ArrayList<Suggestion>(((ArrayList<FavoriteItem>) favorites).size());

        for (FavoriteItem iter : (ArrayList<FavoriteItem>) favorites) {
            // Preferred favorites get a weight of 1600, all others 900.
            suggestions.add(new Suggestion(Suggestion.SuggestionType.FAVORITE, iter.getTitle(), iter.getUrl(), iter.isPreferred() ? 1600 : 900));
        }

        ((SuggestionCallbackImpl) callback).onSuggestions(suggestions);
    }
}
