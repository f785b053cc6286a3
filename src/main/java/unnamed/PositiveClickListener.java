package unnamed;

import android.content.DialogInterface;

/**
 * OK on the rationale dialog: the system is asked for the permission under the request's code.
 */
public class PositiveClickListener implements DialogInterface.OnClickListener {
    public final PermissionManager owner;
    public final PendingRequest pending;

    public PositiveClickListener(PermissionManager owner, PendingRequest pending) {
        this.owner = owner;
        this.pending = pending;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.requestPermissionNow(this.pending.permission, this.pending.requestCode);
    }
}
