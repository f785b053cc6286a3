package unnamed;

import com.opera.android.autocomplete.Suggestion;

import java.util.List;

/**
 * The callback a suggestion source answers one request through: the suggestions it found go on to
 * the receiver that collects the answers of all sources.
 */
public class SuggestionCallbackImpl implements PermissionRequester.Callback {
    public final ResultCallback<List<Suggestion>> receiver;

    public SuggestionCallbackImpl(ResultCallback<List<Suggestion>> receiver) {
        this.receiver = receiver;
    }

    public void onSuggestions(List<Suggestion> suggestions) {
        receiver.onResult(suggestions);
    }
}
