package unnamed;

import com.opera.android.OperaMainActivity;
import com.opera.android.autocomplete.Suggestion;
import com.opera.android.browser.Browser;

/**
 * The main activity as the host of the address bar's suggestions: a picked suggestion opens its
 * page in the current tab, a search suggestion is searched; a long-pressed one goes into the
 * address field to be edited.
 */
public class MainSuggestionHost implements Suggestion.SuggestionListener {
    public final OperaMainActivity activity;

    public MainSuggestionHost(OperaMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuggestionSelected(Suggestion suggestion) {
        if (suggestion.isSearch()) {
            activity.search(suggestion.getString());
        } else {
            activity.openUrl(suggestion.getString(), suggestion.type == Suggestion.SuggestionType.TYPED
                    ? Browser.NavigationSource.Typed : Browser.NavigationSource.History);
        }
    }

    @Override
    public void onSuggestionLongPressed(Suggestion suggestion) {
        activity.omnibar.urlField.setText(suggestion.getString());
        activity.omnibar.urlField.setSelection(activity.omnibar.urlField.length());
    }
}
