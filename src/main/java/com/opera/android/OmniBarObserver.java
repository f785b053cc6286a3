package com.opera.android;

import unnamed.SuggestionsPresenter;

/**
 * Follows one editing session of the omnibar: whether it has focus, whether the user changed the
 * text since it gained focus, and the last raw text typed. A session starts when the omnibar
 * gains focus and ends when it loses it; focus coming back to the omnibar while it is still in
 * edit mode (after a dialog, say) continues the session. The text typed in a session is looked up
 * in the suggestions, which go when the session ends.
 */
public class OmniBarObserver {
    public SuggestionsPresenter suggestions;
    public boolean focused;
    public boolean edited;
    public String lastText = "";
    public int sessions;

    public void onFocusGained() {
        focused = true;
        edited = false;
        lastText = "";
        sessions++;
    }

    public void onFocusRestored() {
        focused = true;
    }

    public void onFocusLost() {
        focused = false;
        if (suggestions != null) {
            suggestions.dismiss();
        }
    }

    /** Only changes made while the omnibar has focus count as the user's edits. */
    public void onTextChanged(String raw) {
        if (!focused) {
            return;
        }
        String text = raw == null ? "" : raw;
        if (!edited || !text.equals(lastText)) {
            edited = true;
            lastText = text;
            if (suggestions != null) {
                suggestions.query(text);
            }
        }
    }
}
