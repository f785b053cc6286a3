/*
 * Connects native suggestion providers to a SuggestionListAdapter host. QueryResultCallback stores
 * the results for its query and calls publishSuggestions only when the query or the list changed.
 * publishSuggestions removes duplicates and inserts at most one matching server predefined
 * suggestion, reporting each matched entry only once per adapter. It then records the index of the
 * first primary item and notifies the adapter.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Pair;

import com.opera.android.autocomplete.NativeSuggestionManager;
import com.opera.android.autocomplete.Suggestion;
import com.opera.android.suggestions.ServerPredefinedSuggestionMatchedEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class SuggestionController {

    public NativeSuggestionManager suggestionManager;
    public final Host host;

    /**
     * The latest results and the query that produced them. They start empty so the first non-null
     * results with a new query or a different list are always published.
     */
    public List<Suggestion> suggestions = Collections.emptyList();
    public String currentQuery = "";

    public interface Host {}

    public SuggestionController(Host host, NativeSuggestionManager suggestionManager) {
        this.suggestionManager = suggestionManager;
        this.host = host;
    }

    public void addProvider(PermissionRequester provider, Suggestion.SuggestionType type) {
        SuggestionReceiver receiver = new SuggestionReceiver(provider);
        // The provider is registered with the native manager under the string form of its type.
        NativeSuggestionManager.nativeAddProvider(suggestionManager.nativePointer, receiver, type.toString());
    }

    public class QueryResultCallback implements NativeSuggestionManager.QueryCallback {

        public final String query;

        public QueryResultCallback(String query) {
            this.query = query;
        }

        @Override
        public void run(final Suggestion[] results) {
            // Null results are ignored and keep the current list.
            if (results == null) return;
            final List<Suggestion> suggestionList = Arrays.asList(results);
            final boolean suggestionsChanged = !TextUtils.equals(currentQuery, query) || !suggestions.equals(suggestionList);
            if (suggestionsChanged) {
                suggestions = suggestionList;
                currentQuery = query;
                publishSuggestions();
            }
        }
    }

    /**
     * Drops duplicate suggestions, inserts a matching server predefined suggestion
     * and hands the result to the host adapter.
     */
    public final void publishSuggestions() {
        String query = currentQuery;
        List<Suggestion> list = Collections.unmodifiableList(suggestions);
        SuggestionListAdapter adapter = (SuggestionListAdapter) host;
        adapter.query = query;
        ArrayList<Suggestion> deduplicated = new ArrayList<>(list.size());
        HashSet<String> seen = new HashSet<>();
        for (Suggestion suggestion : list) {
            String key = UrlNormalizer.normalize(suggestion.getString(), 71);
            // Keys are normalized strings, and the first occurrence of a key wins. Primary
            // suggestions are always kept, even when their key was already seen.
            if (!suggestion.isPrimary() && seen.contains(key)) {
                continue;
            }
            seen.add(key);
            deduplicated.add(suggestion);
        }
        adapter.items = deduplicated;
        String adapterQuery = adapter.query;
        PredefinedSuggestionsSerializer config = PredefinedSuggestionsSerializer.TYPE.create();
        // The lowest bit of count switches predefined matching on or off.
        int enabled = ((PredefinedSuggestionsSerializer.SuggestionsData) config.getValue()).count & 1;
        int index = 0;
        Pair<String, LocationData> match = null;
        if (enabled != 0) {
            String lowerQuery = adapterQuery.toLowerCase();
            int length = lowerQuery.length();
            // Longer queries match keyword prefixes, shorter ones need an exact keyword
            entries:
            for (LocationData entry : ((PredefinedSuggestionsSerializer.SuggestionsData) config.getValue()).suggestions) {
                // For example, "londo" (length 5) matches a keyword starting with it, while "lond"
                // (length 4) needs a keyword equal to it. The first matching entry wins.
                if (length > 4) {
                    for (String keyword : entry.cityNames) {
                        if (keyword.startsWith(lowerQuery)) {
                            match = Pair.create(keyword, entry);
                            break entries;
                        }
                    }
                    continue;
                }
                if (entry.cityNames.contains(lowerQuery)) {
                    match = Pair.create(lowerQuery, entry);
                    break;
                }
            }
        }
        if (match != null) {
            String keyword = match.first;
            LocationData entry = match.second;
            ServerPredefinedSuggestion predefined = new ServerPredefinedSuggestion(entry.id, entry.title, entry.url, entry.logoUrl, keyword);
            // Placed second so the top suggestion keeps its place, or first when the list is
            // empty.
            if (deduplicated.size() >= 1) {
                deduplicated.add(1, predefined);
            } else {
                deduplicated.add(predefined);
            }
            // reportedIds makes the match event fire once per entry id for each adapter.
            if (!adapter.reportedIds.contains(entry.id)) {
                adapter.reportedIds.add(entry.id);
                EventBus.post(new ServerPredefinedSuggestionMatchedEvent(predefined));
            }
        }
        // Finds the first primary item among the adapter's items, or -1 when there is none.
        while (true) {
            if (index >= adapter.getCount()) {
                index = -1;
                break;
            }
            if (adapter.items.get(index).isPrimary()) {
                break;
            }
            index++;
        }
        adapter.primaryIndex = index;
        adapter.notifyChanged();
    }
}
