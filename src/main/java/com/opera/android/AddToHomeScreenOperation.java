package com.opera.android;

/**
 * Asks for a home-screen shortcut to the current page, under the given title.
 */
public class AddToHomeScreenOperation {
    public final String title;

    public AddToHomeScreenOperation(String title) {
        this.title = title;
    }
}
