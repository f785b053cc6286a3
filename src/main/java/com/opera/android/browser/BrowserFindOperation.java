/*
 * Mutable request for one search step: the action to perform and the search text, both
 * reassignable.
 */
package com.opera.android.browser;

public class BrowserFindOperation {
    public FindAction action;

    public String searchString;

    public enum FindAction {
        START,
        UPDATE,
        NEXT,
        PREVIOUS,
        CANCEL
    }

    public BrowserFindOperation(FindAction action, String searchString) {
        this.action = action;
        this.searchString = searchString;
    }
}
