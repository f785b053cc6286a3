/*
 * Suggestion row for URLs: the text line shows the URL with user info, www and scheme stripped,
 * and the title line shows the suggestion title or, if that is empty, the host name of the
 * unstripped URL. setDisplayText strips www and scheme from the typed query too, so it can match
 * the shortened URL.
 */
package com.opera.android.suggestions;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.opera.android.autocomplete.Suggestion;
import com.opera.mini.pro.R;

import unnamed.UrlUtils;

public class URLSuggestionView extends SuggestionView {

    public URLSuggestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bind(Suggestion suggestion, Suggestion.SuggestionListener listener) {
        super.bind(suggestion, listener);

        final TextView titleView = findViewById(R.id.suggestion_title);
        String title = this.suggestion.getTitle();
        if (TextUtils.isEmpty(title)) {
            // super.getSuggestionString skips the stripping, so the host name comes from the full
            // URL.
            title = UrlUtils.getHostName(super.getSuggestionString());
        }
        titleView.setText(title);
    }

    @Override
    public String getSuggestionString() {
        String urlString = super.getSuggestionString();
        // User info is removed first, and then www and the scheme.
        String stripped = UrlUtils.stripUserInfo(urlString);
        stripped = UrlUtils.stripWwwAndScheme(stripped);

        return stripped;
    }

    @Override
    public void setDisplayText(CharSequence displayText) {

        // Normalize the user query the same way as the displayed URL
        CharSequence userQuery = UrlUtils.stripWwwAndScheme(displayText.toString());

        // The stripped query is matched against the same stripped string that the row shows.
        highlightMatch(findViewById(R.id.suggestion_string), userQuery, getSuggestionString());
    }
}
