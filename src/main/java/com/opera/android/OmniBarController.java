package com.opera.android;

import android.widget.TextView;

/**
 * What the main activity does for the omnibar: it shows the bottom toolbar again when editing
 * ends, and keeps a URL that changes while the omnibar is not edited scrolled to its start, so
 * that the host part shows.
 */
public class OmniBarController {
    public final BottomBar bottomToolbar;

    public OmniBarController(BottomBar bottomToolbar) {
        this.bottomToolbar = bottomToolbar;
    }

    public void onUnfocusedTextChanged(TextView field) {
        field.scrollTo(0, 0);
    }
}
