/*
 * When the dialog is cancelled, finishes the pending request on the owning manager with the
 * request's permission and false.
 */
package unnamed;

import android.content.DialogInterface;

public class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final PermissionManager owner;
    public final PendingRequest pending;

    public DialogCancelListener(PermissionManager owner, PendingRequest pending) {
        this.owner = owner;
        this.pending = pending;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.owner.finishRequest(this.pending.permission, false);
    }
}
