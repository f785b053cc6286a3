package unnamed;

import android.content.DialogInterface;

/**
 * Cancelling the dialog finishes the pending request as not granted.
 */
public class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final PermissionManager owner;
    public final PermissionRequest pending;

    public DialogCancelListener(PermissionManager owner, PermissionRequest pending) {
        this.owner = owner;
        this.pending = pending;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.owner.finishRequest(this.pending.key, false);
    }
}
