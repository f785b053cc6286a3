/*
 * Offers a suggestion for input that looks like a URL.
 */
package unnamed;

import com.opera.android.autocomplete.Suggestion;

import java.util.Collections;
import java.util.List;

public class UrlSuggestionProvider implements PermissionRequester {
    @Override
    public void request(String userInput, boolean isNight, PermissionRequester.Callback callback) {
        // URL-like input yields one SEARCH_FOR_URL suggestion with the input as both texts and the
        // value 1400; other input yields an empty list. The callback must be a
        // SuggestionCallbackImpl, or the cast throws.
        if (UrlUtils.looksLikeUrl(userInput)) {
            List<Suggestion> suggestions = Collections.singletonList(new Suggestion(Suggestion.SuggestionType.SEARCH_FOR_URL, userInput, userInput, 1400));
            ((SuggestionCallbackImpl) callback).onSuggestions(suggestions);
        } else {
            List<Suggestion> suggestions = Collections.emptyList();
            ((SuggestionCallbackImpl) callback).onSuggestions(suggestions);
        }
    }
}
