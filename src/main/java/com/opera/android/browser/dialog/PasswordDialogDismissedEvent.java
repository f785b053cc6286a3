package com.opera.android.browser.dialog;

/**
 * The save-password dialog was closed; accepted is true when the user chose to save.
 */
public class PasswordDialogDismissedEvent {
    public final boolean accepted;

    public PasswordDialogDismissedEvent(boolean accepted) {
        this.accepted = accepted;
    }
}
