/*
 * A SuggestionView whose setDisplayText does nothing, so the text written in bind stays and no
 * query match is highlighted.
 */
package com.opera.android.suggestions;

import android.content.Context;
import android.util.AttributeSet;

public class CoolSuggestionView extends SuggestionView {

    public CoolSuggestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setDisplayText(CharSequence displayText) {
        return;
    }
}
