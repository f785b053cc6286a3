/*
 * Turns a typed query into scored search suggestions. An https URL gets an empty list at once. Any
 * other query goes to the active search engine, whose string results become at most eight
 * SEARCH_SUGGESTION items, each using the string as both query and title, which are then handed to
 * the callback.
 */
package unnamed;

import android.webkit.URLUtil;

import com.opera.android.autocomplete.Suggestion;
import com.opera.android.search.SearchEngineManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchSuggestionProvider implements PermissionRequester {

    public final SearchEngineProvider searchEngines;

    public SearchSuggestionProvider(SearchEngineProvider searchEngines) {
        this.searchEngines = searchEngines;
    }

    @Override
    public void request(String query, boolean allowEmptyList, PermissionRequester.Callback callback) {
        if (URLUtil.isHttpsUrl(query)) {
            List<Suggestion> empty = Collections.emptyList();
            ((SuggestionCallbackImpl) callback).onSuggestions(empty);
            return;
        }
        // Computed once, outside the engine callback, so every result is scored against the
        // original query.
        final boolean looksLikeUrl = UrlUtils.looksLikeUrl(query);
        ((SearchEngineManager) this.searchEngines).activeEngine.requestSuggestions(query, allowEmptyList, new SearchEngine.SuggestionCallback() {

            @Override
            public void onSuggestions(List<String> results) {
                final int count = Math.min(8, results.size());
                final List<Suggestion> suggestions = new ArrayList<Suggestion>(count);

                for (int i = 0; i < count; i++) {
                    final Suggestion.SuggestionType type = Suggestion.SuggestionType.SEARCH_SUGGESTION;
                    final String query = results.get(i);
                    final String title = results.get(i);
                    int score = 0;
                    if (i == 0 && !looksLikeUrl) {
                        score = 1650;
                    } else {
                        // Example with five results: for a non-URL query the first scores 1650 and
                        // the rest score 1300 plus the result count minus the index, so 1304,
                        // 1303, 1302 and 1301. For a URL-like query every result uses 1200, so
                        // scores run from 1205 down to 1201.
                        final int result = looksLikeUrl ? 1200 : 1300;
                        score = result + (results.size() - i);
                    }
                    suggestions.add(new Suggestion(type, query, title, score));
                }
                ((SuggestionCallbackImpl) callback).onSuggestions(suggestions);
            }
        });
    }
}
