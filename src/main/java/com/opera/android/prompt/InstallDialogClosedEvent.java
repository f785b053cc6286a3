/*
 * Reports how the install prompt was closed: whether the user accepted, whether the dismiss button
 * was hidden, and a reason value.
 */
package com.opera.android.prompt;

import unnamed.IntValueEnum4;

public class InstallDialogClosedEvent {

    public final boolean accepted;
    public final boolean hideDismiss;
    public final IntValueEnum4 reason;

    public InstallDialogClosedEvent(boolean accepted, boolean hideDismiss, IntValueEnum4 reason) {
        this.accepted = accepted;
        this.hideDismiss = hideDismiss;
        this.reason = reason;
    }
}
