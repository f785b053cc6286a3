package unnamed;

import com.opera.android.autocomplete.Suggestion;

import java.util.Collections;

/**
 * Offers the typed text itself as the address to go to, when it looks like one.
 */
public class TypedSuggestionProvider implements PermissionRequester {
    /**
     * Above the search suggestions that URL-like queries get (1200 and up).
     */
    public static final int SCORE = 1400;

    @Override
    public void request(String query, boolean includeSearchEngine, PermissionRequester.Callback callback) {
        String text = query == null ? "" : query.trim();
        if (text.isEmpty() || !UrlUtils.looksLikeUrl(text)) {
            ((SuggestionCallbackImpl) callback).onSuggestions(Collections.emptyList());
            return;
        }
        ((SuggestionCallbackImpl) callback).onSuggestions(Collections.singletonList(
                new Suggestion(Suggestion.SuggestionType.TYPED, text, text, SCORE)));
    }
}
