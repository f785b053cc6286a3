package com.opera.android.suggestions;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.opera.mini.pro.R;

/**
 * Used for displaying search suggestions.
 * This view removes the possibility to set text directly on the suggestion so that
 * it is instead formatted with the current query.
 */
public class SearchSuggestionView extends SuggestionView {

    public SearchSuggestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public String getSuggestionString() {
        String suggestionString = super.getSuggestionString();
        // When no query is set the plain suggestion text is returned unchanged.
        return formatWithQuery(suggestionString);
    }

    @Override
    public void setDisplayText(CharSequence displayText) {
        // We don't want to separate the query and highlight differently
        return;
    }

    @Override
    public void setQuery(CharSequence query) {
        // Stores the query first, since the refreshed text below reads it through formatWithQuery.
        super.setQuery(query);

        final TextView textView = findViewById(R.id.suggestion_string);
        textView.setText(getSuggestionString());
    }
}
