package unnamed;

import com.opera.android.autocomplete.Suggestion;

import java.util.Collections;

/**
 * Offers to search for what was typed when it looks like an address, so that the user can search
 * for it instead of opening it.
 */
public class UrlSearchSuggestionProvider implements PermissionRequester {
    /**
     * Below the typed address itself and the engine's first suggestion.
     */
    public static final int SCORE = 1100;

    @Override
    public void request(String query, boolean includeSearchEngine, PermissionRequester.Callback callback) {
        if (query == null || query.trim().isEmpty() || !UrlUtils.looksLikeUrl(query.trim())) {
            ((SuggestionCallbackImpl) callback).onSuggestions(Collections.emptyList());
            return;
        }
        String text = query.trim();
        ((SuggestionCallbackImpl) callback).onSuggestions(Collections.singletonList(
                new Suggestion(Suggestion.SuggestionType.SEARCH_FOR_URL, text, text, SCORE)));
    }
}
