/*
 * Builds a history suggestion from a history entry, using the entry's source key as the URL and as
 * the source of the fallback title.
 */
package unnamed;

import android.text.TextUtils;

import com.opera.android.autocomplete.Suggestion;

public abstract class BaseSuggestionProvider implements PermissionRequester {
    public Suggestion buildSuggestion(NullableTextHolder historyEntry, int maxDescriptionWidth) {
        String title = historyEntry.getText();
        // Fall back to the host name when there is no title.
        if (TextUtils.isEmpty(title)) {
            // TextUtils.isEmpty treats null as empty, so a null title also falls back to the host
            // name.
            title = UrlUtils.getHostName(historyEntry.source.key);
        }
        String url = historyEntry.source.key;
        return new Suggestion(Suggestion.SuggestionType.HISTORY, title, url, maxDescriptionWidth);
    }
}
