package com.opera.android;

/**
 * Asks the main activity to bring the UI back to its plain browsing state (dialogs, menus and
 * fragments closed). The optional runnable runs once the reset is done.
 */
public class ResetUIOperation {
    /**
     * Runs after the reset; null when the caller has nothing to do afterwards.
     */
    public final Runnable onDone;

    public ResetUIOperation() {
        this(null);
    }

    public ResetUIOperation(Runnable onDone) {
        this.onDone = onDone;
    }
}
