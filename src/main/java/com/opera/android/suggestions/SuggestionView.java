/*
 * Base row for one autocomplete suggestion: bind stores the suggestion and listener, wires up
 * clicks, picks a type glyph and writes getSuggestionString into the text view. Subclasses change
 * what is shown by overriding getSuggestionString and setDisplayText. setQuery stores the typed
 * query, which formatWithQuery and highlightMatch use to build the shown text and colour it. Taps
 * on the row and on the go button both go to onClick, which hands the suggestion to the listener,
 * so bind must run before any click.
 */
package com.opera.android.suggestions;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.opera.android.OperaThemeManager;
import com.opera.android.autocomplete.Suggestion;
import com.opera.android.custom_views.LayoutDirectionLinearLayout;
import com.opera.mini.pro.R;

import java.util.Locale;

/**
 * A view that displays the title and, optionally, subtitle of a text suggestion and
 * highlights the characters that match the users typed query inside the suggestions subtitle if any.
 */
public abstract class SuggestionView extends LayoutDirectionLinearLayout implements View.OnClickListener {

    /**
     * Only updateDrawState is overridden, to set the theme accent colour when drawing; NORMAL adds
     * no typeface style.
     */
    public static class AccentColorStyleSpan extends StyleSpan {
        public AccentColorStyleSpan() {
            super(Typeface.NORMAL);
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            tp.setColor(OperaThemeManager.accentColor);
        }
    }

    public Suggestion suggestion;
    public Suggestion.SuggestionListener actionListener;
    /**
     * Null when the last query given was null or empty, as setQuery ensures.
     */
    public CharSequence query;

    public SuggestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * With no query the string is returned unchanged; otherwise the suggestion and the query fill
     * search_suggestion_format_string, suggestion first.
     */
    public final String formatWithQuery(String suggestionString) {
        if (query == null) {
            return suggestionString;
        }

        return getResources().getString(R.string.search_suggestion_format_string, suggestionString, query);
    }

    public void bind(Suggestion suggestion, Suggestion.SuggestionListener listener) {
        this.suggestion = suggestion;
        this.actionListener = listener;

        // The go button is optional in the layout; when it is present, it and the row share this
        // listener, and onClick tells them apart by id.
        final View goButton = findViewById(R.id.suggestion_go_button);
        if (goButton != null) {
            goButton.setOnClickListener(this);
        }
        setOnClickListener(this);

        final ImageView typeView = findViewById(R.id.suggestion_type_image);

        int iconResId;

        // Pick the glyph by the ordinal of the suggestion type
        switch (this.suggestion.type.ordinal()) {
            case 0:
                iconResId = R.string.glyph_omnibar_bookmarks;
                break;
            case 2:
                iconResId = R.string.glyph_omnibar_history;
                break;
            case 3:
                iconResId = R.string.glyph_omnibar_favorites;
                break;
            case 4:
            case 5:
            case 6:
                iconResId = R.string.glyph_omnibar_search;
                break;
            case 7:
                iconResId = R.string.glyph_omnibar_trending_search;
                break;
            default:
                iconResId = R.string.glyph_omnibar_web;
                break;
        }

        typeView.setImageResource(iconResId);

        final TextView textView = findViewById(R.id.suggestion_string);
        // Calls getSuggestionString, which subclasses may override, so this is where their text
        // reaches the view.
        textView.setText(getSuggestionString());
    }

    public String getSuggestionString() {
        return suggestion.getString();
    }

    /**
     * Displays the text content of the suggestion. The displayed text might contain the
     * given user query so subclasses that do not want to highlight any users query should
     * do something else than to set this string to a {@link TextView}.
     *
     * @param displayText suggestion text
     */
    public abstract void setDisplayText(CharSequence displayText);

    /**
     * Finds the first case-insensitive occurrence of query in displayText and colours it; for
     * example, query "Ex" in "my example" colours offsets 3 to 5. The query that formatWithQuery
     * may append lies past displayText's length and is never highlighted.
     */
    public void highlightMatch(TextView textView, CharSequence query,
                                    CharSequence displayText) {

        String textToMatch = query.toString();
        String displayString = displayText.toString();
        int stringLength = displayString.length();
        SpannableString highlightedTextToDisplay = new SpannableString(formatWithQuery(displayString));
        if (!textToMatch.isEmpty()) {
            textToMatch = textToMatch.toLowerCase(Locale.getDefault());

            int matchStart = displayString.toLowerCase(Locale.getDefault()).indexOf(textToMatch);
            matchStart = Math.min(matchStart, stringLength);

            // indexOf gives -1 when there is no match, Math.min keeps that value, and this check
            // then skips the span.
            if (matchStart >= 0) {
                int matchEnd = matchStart + textToMatch.length();
                // Clamped because lower-casing can change a string's length, so the end could pass
                // the original text.
                matchEnd = Math.min(matchEnd, stringLength);

                if (matchStart != matchEnd) {
                    highlightedTextToDisplay.setSpan(new AccentColorStyleSpan(), matchStart, matchEnd, 0);
                }
            }
        }

        // Show the text with the matched portion highlighted
        textView.setText(highlightedTextToDisplay);
    }

    public void setQuery(CharSequence query) {
        // Empty queries are stored as null, so formatWithQuery treats them as no query.
        this.query = TextUtils.isEmpty(query) ? null : query;
    }

    @Override
    public void onClick(View v) {
        // actionListener is set by bind, which is also where both click sources get this listener.
        if (v.getId() == R.id.suggestion_go_button) {
            actionListener.onGoButtonClicked(this.suggestion);
        } else {
            actionListener.onSuggestionSelected(this.suggestion);
        }
    }
}
