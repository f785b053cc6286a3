/*
 * Holds a permission manager and one pending request, so that cancelling a dialog ends that
 * request through the manager.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Cancelling the missing-permission dialog finishes the pending request as not granted.
 */
public class MissingPermissionCancelListener implements DialogInterface.OnCancelListener {
    public final PermissionManager owner;
    public final PendingRequest pending;

    public MissingPermissionCancelListener(PermissionManager owner, PendingRequest pending) {
        this.owner = owner;
        this.pending = pending;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Only the pending request's permission is passed on, and the cancelled dialog is not
        // used.
        this.owner.finishRequest(this.pending.permission, false);
    }
}
