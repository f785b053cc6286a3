package unnamed;

import android.text.TextUtils;

import java.util.List;

/**
 * Fetches search suggestions for the active engine: the one shared fetcher remembers the engine it
 * asks and the suggest URL of the latest query, and passes on only the answer to that URL (an
 * answer to an earlier query is dropped).
 */
public class SuggestionFetcher {
    public static SuggestionFetcher instance;

    /**
     * Hears the suggestions of one query.
     */
    public interface Listener {
        void onSuggestions(List<String> results);
    }

    public SuggestionResultCallback callback;
    public SearchEngineItem engine;
    public String suggestUrl;

    public void deliverResults(String query, String url, List<String> results) {
        if (callback != null && TextUtils.equals(url, suggestUrl)) {
            callback.onResults(results);
        }
    }
}
