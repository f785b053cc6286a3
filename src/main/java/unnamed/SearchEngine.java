package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * A search engine the user can search with: its name, URL template and keyword, its icon, and
 * the search suggestions it offers for a query.
 */
public interface SearchEngine {

    /**
     * Receives the suggestions for one query.
     */
    interface SuggestionCallback {
        void onSuggestions(List<String> suggestions);
    }

    String getUrl();

    String getTitle();

    String getKeyword();

    boolean isRemovable();

    boolean isHidden();

    boolean isActive();

    boolean isEnabled();

    default boolean isDisabled() {
        return !isEnabled();
    }

    /**
     * Whether this is the default engine.
     */
    default boolean isDefault() {
        return isActive();
    }

    /**
     * The URL that searches for the query; a non-null urlTemplate replaces the engine's own.
     */
    String fetchSuggestions(String urlTemplate, String query, boolean flag);

    /**
     * The URL that searches for the query, as {@link #fetchSuggestions(String, String, boolean)}
     * builds it.
     */
    default String buildUrl(String urlTemplate, String query, boolean flag) {
        return fetchSuggestions(urlTemplate, query, flag);
    }

    void requestSuggestions(String query, boolean flag, SuggestionCallback callback);

    Drawable getIcon(Context context);
}
