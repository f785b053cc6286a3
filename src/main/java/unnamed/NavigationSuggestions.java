package unnamed;

import com.opera.android.autocomplete.Suggestion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Suggests history pages whose address starts with the typed text, both compared without the
 * scheme and "www.". Scored like the history title matches (SuggestionMatcher): 701 plus the
 * entry's index, at most 1099.
 */
public class NavigationSuggestions extends BaseSuggestionProvider {
    public static final int MAX_SUGGESTIONS = 10;

    @Override
    public void request(String query, boolean includeSearchEngine, PermissionRequester.Callback callback) {
        String typed = query == null ? "" : UrlUtils.stripWwwAndScheme(query.trim().toLowerCase(Locale.US));
        List<Suggestion> suggestions = new ArrayList<>();
        if (!typed.isEmpty()) {
            HistoryStore history = AppContext.getSuggestionHost().suggestionStore;
            CacheEntry2[] entries = history.historyEntries.toArray(new CacheEntry2[0]);
            Arrays.sort(entries, new CacheEntry2.EntryComparator());
            for (CacheEntry2 entry : entries) {
                if (suggestions.size() >= MAX_SUGGESTIONS) {
                    break;
                }
                if (UrlUtils.stripWwwAndScheme(entry.key.toLowerCase(Locale.US)).startsWith(typed)) {
                    NullableTextHolder holder = new NullableTextHolder(entry, entry.priority);
                    suggestions.add(buildSuggestion(holder, Math.min(1099, 701 + holder.index)));
                }
            }
        }
        ((SuggestionCallbackImpl) callback).onSuggestions(suggestions);
    }
}
