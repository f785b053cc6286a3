/*
 * Shows the suggestion wrapped in the search_for_suggestion string, which bind writes into the
 * text view; setDisplayText does nothing, so no highlighting replaces that text.
 */
package com.opera.android.suggestions;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.opera.mini.pro.R;

public class SearchForUrlSuggestionView extends SuggestionView
    implements View.OnClickListener {

    public SearchForUrlSuggestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public String getSuggestionString() {
        return getResources().getString(R.string.search_for_suggestion, super.getSuggestionString());
    }

    @Override
    public void setDisplayText(CharSequence displayText) {
        return;
    }
}
