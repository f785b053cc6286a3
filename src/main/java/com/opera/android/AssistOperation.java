package com.opera.android;

/**
 * Asks the browser to open its assist entry (the search field) for an assist intent.
 */
public class AssistOperation {
    /**
     * Whether the activity was already in the foreground when the intent came.
     */
    public final boolean inForeground;

    public AssistOperation(boolean inForeground) {
        this.inForeground = inForeground;
    }
}
