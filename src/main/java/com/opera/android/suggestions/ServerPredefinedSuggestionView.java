/*
 * Suggestion row for server predefined suggestions: bind builds displayText from the suggestion's
 * title and text, and both the shown string and the highlighting use it in place of
 * URLSuggestionView's stripped URL.
 */
package com.opera.android.suggestions;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.opera.android.autocomplete.Suggestion;
import com.opera.mini.pro.R;

import java.util.Locale;

import unnamed.ServerPredefinedSuggestion;

public class ServerPredefinedSuggestionView extends URLSuggestionView {

    public String displayText;

    public ServerPredefinedSuggestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bind(Suggestion suggestion, Suggestion.SuggestionListener listener) {
        super.bind(suggestion, listener);
        // bind must receive a ServerPredefinedSuggestion, because any other Suggestion makes this
        // cast throw ClassCastException.
        ServerPredefinedSuggestion pdrSuggestion = (ServerPredefinedSuggestion) suggestion;
        // For example, title "News" and text "example.com" give "News - example.com", and an empty
        // title gives just the text; Locale.US keeps the format the same whatever the device
        // locale.
        displayText = TextUtils.isEmpty(pdrSuggestion.title) ? pdrSuggestion.text :
                String.format(Locale.US, "%s - %s", pdrSuggestion.title, pdrSuggestion.text);
    }

    @Override
    public String getSuggestionString() {
        return displayText;
    }

    @Override
    public void setDisplayText(CharSequence displayText) {
        // Highlights the typed text within the title-and-text string rather than within the URL.
        highlightMatch(findViewById(R.id.suggestion_string), displayText, this.displayText);
    }
}
