package unnamed;

import com.opera.android.autocomplete.Suggestion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Turns saved pages whose title or address matches the query into suggestions, in the order the
 * saved pages are listed.
 */
public class SavedPageSuggestionProvider implements PermissionRequester {
    /**
     * Below the speed dial favorites, which start at 1600.
     */
    public static final int BASE_SCORE = 1500;
    public static final int MAX_RESULTS = 10;

    public final SavedPageHolder holder;

    public SavedPageSuggestionProvider(SavedPageHolder holder) {
        this.holder = holder;
    }

    @Override
    public void request(String query, boolean includeSearchEngine, PermissionRequester.Callback callback) {
        SuggestionCallbackImpl result = (SuggestionCallbackImpl) callback;
        // Before the saved pages are loaded there is no root to search.
        if (query == null || query.isEmpty() || holder.savedPagesRoot == null) {
            result.onSuggestions(Collections.emptyList());
            return;
        }
        List<FavoriteItem> pages = holder.findAll(new FavoriteQueryFilter(query), holder.savedPagesRoot);
        int count = Math.min(MAX_RESULTS, pages.size());
        List<Suggestion> suggestions = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            FavoriteItem page = pages.get(i);
            // Earlier pages rank higher.
            suggestions.add(new Suggestion(Suggestion.SuggestionType.FAVORITE, page.getTitle(), page.getUrl(),
                    BASE_SCORE + count - i));
        }
        result.onSuggestions(suggestions);
    }
}
