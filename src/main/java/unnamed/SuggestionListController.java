package unnamed;

import com.opera.android.autocomplete.Suggestion;

/**
 * Hands the taps on a suggestion list's rows to its delegate; a list whose popup was dismissed has
 * none, so a late tap opens nothing.
 */
public class SuggestionListController implements Suggestion.SuggestionListener {
    public Suggestion.SuggestionListener delegate;

    public void setDelegate(Suggestion.SuggestionListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSuggestionSelected(Suggestion suggestion) {
        if (delegate != null) {
            delegate.onSuggestionSelected(suggestion);
        }
    }

    @Override
    public void onSuggestionLongPressed(Suggestion suggestion) {
        if (delegate != null) {
            delegate.onSuggestionLongPressed(suggestion);
        }
    }
}
