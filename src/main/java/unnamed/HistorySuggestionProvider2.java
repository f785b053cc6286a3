/*
 * Offers recent history entries as suggestions, but only when the query is empty. The list is
 * built once in the constructor and reused for every request.
 */
package unnamed;

import android.text.TextUtils;

import com.opera.android.autocomplete.Suggestion;
import com.opera.android.favorites.FavoriteManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class HistorySuggestionProvider2 implements PermissionRequester {
    public final int maxSuggestions;
    public final List<Suggestion> suggestions = new ArrayList<>();
    public final FavoriteManager favoriteManager;

    public HistorySuggestionProvider2(int maxSuggestions, FavoriteManager favoriteManager) {
        this.maxSuggestions = maxSuggestions;
        this.favoriteManager = favoriteManager;

        // Sorts a snapshot array of the stored history entries and keeps them in that order until
        // maxSuggestions is reached, skipping any whose key already matches a favorite URL. A
        // limit of 0 or less yields an empty list.
        final CacheEntry2[] entriesArray = AppContext.getSuggestionHost().suggestionStore.historyEntries.toArray(new CacheEntry2[0]);
        Arrays.sort(entriesArray, new CacheEntry2.EntryComparator());

        for (CacheEntry2 entry : entriesArray) {
            if (suggestions.size() >= this.maxSuggestions) {
                break;
            }

            boolean exists = this.favoriteManager.findByUrl(entry.key) != null;
            if (!exists) {
                suggestions.add(new Suggestion(Suggestion.SuggestionType.HISTORY, entry.tag, entry.key, 0));
            }
        }
    }

    @Override
    public void request(String query, boolean usePrivateMode, PermissionRequester.Callback callback) {
        // Any non-empty query gets an empty list. The callback must be a SuggestionCallbackImpl,
        // or the cast throws ClassCastException.
        List<Suggestion> suggestions = TextUtils.isEmpty(query) ? Collections.unmodifiableList(this.suggestions) : Collections.emptyList();
        ((SuggestionCallbackImpl) callback).onSuggestions(suggestions);
    }
}
