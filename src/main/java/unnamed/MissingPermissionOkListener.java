package unnamed;

import android.content.DialogInterface;

/**
 * OK on the missing-permission dialog: the app's settings page opens, where the user can grant the
 * permission the system no longer asks for. The request itself ends as not granted.
 */
public class MissingPermissionOkListener implements DialogInterface.OnClickListener {
    public final PermissionManager owner;
    public final PendingRequest pending;

    public MissingPermissionOkListener(PermissionManager owner, PendingRequest pending) {
        this.owner = owner;
        this.pending = pending;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.openAppSettings("android.settings.APPLICATION_DETAILS_SETTINGS");
        this.owner.finishRequest(this.pending.permission, false);
    }
}
