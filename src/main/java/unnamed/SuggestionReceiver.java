package unnamed;

import com.opera.android.autocomplete.NativeSuggestionManager;
import com.opera.android.autocomplete.NativeSuggestionProvider;
import com.opera.android.autocomplete.Suggestion;

/**
 * Lets the native suggestion manager query a Java suggestion provider: each query goes to the
 * provider, and the suggestions it answers with go back to the native callback. A cancelled query
 * answers nothing.
 */
public class SuggestionReceiver extends NativeSuggestionProvider {
    public final PermissionRequester provider;
    /**
     * Counts queries; an answer only goes back while its query is the latest one not cancelled.
     */
    public int generation;

    public SuggestionReceiver(PermissionRequester provider) {
        this.provider = provider;
    }

    @Override
    public void query(String queryString, boolean notifyUser, String locale,
                      NativeSuggestionManager.QueryCallback queryCallback) {
        final int current = ++generation;
        provider.request(queryString, notifyUser, new SuggestionCallbackImpl(suggestions -> {
            if (current == generation) {
                queryCallback.run(suggestions.toArray(new Suggestion[0]));
            }
        }));
    }

    @Override
    public void cancel() {
        generation++;
    }
}
