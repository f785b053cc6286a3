package unnamed;

import android.content.DialogInterface;

/**
 * Closes the dialog, then requests the permission and request code carried by the chosen
 * PendingRequest.
 */
public class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final PermissionManager owner;
    public final PendingRequest choice;

    public ConfirmClickListener(PermissionManager owner, PendingRequest choice) {
        this.owner = owner;
        this.choice = choice;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.requestPermissionNow(choice.permission, choice.requestCode);
    }
}
