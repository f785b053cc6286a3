package unnamed;

import java.util.List;

/**
 * Hears the search suggestions fetched for a query.
 */
public interface SuggestionResultCallback {
    void onResults(List<String> results);
}
