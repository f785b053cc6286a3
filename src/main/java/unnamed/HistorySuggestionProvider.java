/*
 * Builds a fixed list of history suggestions once, in the constructor, and filters that list by
 * substring on each request. History entries are taken in iteration order. Entries are skipped
 * when their URL is found in favorites, when UrlUtils marks it as an operaui URL, or when it was
 * already taken, until maxCount suggestions are held.
 */
package unnamed;

import android.text.TextUtils;

import com.opera.android.autocomplete.Suggestion;
import com.opera.android.favorites.FavoriteManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class HistorySuggestionProvider implements PermissionRequester {
    public static class HistoryEntry {
        public HistoryEntry(String url, String title) {
            this.url = url;
            this.title = title;
        }

        public final String url;

        public final String title;
    }

    public final FavoriteManager favoriteManager;
    public final List<Suggestion> suggestions = new ArrayList<>();
    public final int maxCount;

    public HistorySuggestionProvider(int maxCount, FavoriteManager favoriteManager, Iterable<HistoryEntry> history) {
        this.maxCount = maxCount;
        this.favoriteManager = favoriteManager;
        HashSet<String> urls = new HashSet<>();
        for (HistoryEntry entry : history) {
            // The check runs before each entry. With maxCount 0 nothing is added, and a negative
            // maxCount never equals the size, so it sets no limit.
            if (suggestions.size() == this.maxCount) return;

            boolean isInFavorites = this.favoriteManager.findByUrl(entry.url) != null;
            if (!isInFavorites && !UrlUtils.isOperauiUrlExceptTest(entry.url) && !urls.contains(entry.url)) {
                urls.add(entry.url);
                suggestions.add(new Suggestion(Suggestion.SuggestionType.HISTORY, entry.title, entry.url, Integer.MAX_VALUE - 1));
            }
        }
    }

    @Override
    public void request(String query, boolean incognito, PermissionRequester.Callback callback) {
        int size = suggestions.size();
        if (size == 0) {
            ((SuggestionCallbackImpl) callback).onSuggestions(Collections.<Suggestion>emptyList());
            return;
        }

        List<Suggestion> result = new ArrayList<>(size);
        for (Suggestion suggestion : suggestions) {
            // A null or empty query keeps every suggestion; otherwise TextUtils.indexOf matches
            // characters exactly, so the match is case-sensitive. The callback must be a
            // SuggestionCallbackImpl or the cast throws.
            if (TextUtils.isEmpty(query) || TextUtils.indexOf(suggestion.getString(), query) >= 0) {
                result.add(suggestion);
            }
        }

        ((SuggestionCallbackImpl) callback).onSuggestions(result);
    }
}
