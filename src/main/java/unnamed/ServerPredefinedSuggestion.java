package unnamed;

import com.opera.android.autocomplete.Suggestion;

/**
 * A suggestion that the server's predefined list gives for a keyword: its title, and its url as
 * the suggestion text.
 */
public class ServerPredefinedSuggestion extends Suggestion {
    public final String id;
    public final String icon;
    /**
     * The keyword that matched the query.
     */
    public final String keyword;

    public ServerPredefinedSuggestion(String id, String title, String url, String icon, String keyword) {
        super(SuggestionType.SERVER_PREDEFINED_SUGGESTION, title, url, 0);
        this.id = id;
        this.icon = icon;
        this.keyword = keyword;
    }
}
