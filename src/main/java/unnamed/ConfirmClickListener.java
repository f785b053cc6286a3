package unnamed;

import android.content.DialogInterface;

/**
 * Closes the dialog, then requests the permission and request code carried by the chosen
 * ConfirmChoice.
 */
public class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final PermissionManager owner;
    public final ConfirmChoice choice;

    public ConfirmClickListener(PermissionManager owner, ConfirmChoice choice) {
        this.owner = owner;
        this.choice = choice;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.requestPermissionNow(choice.permission, choice.requestCode);
    }
}
