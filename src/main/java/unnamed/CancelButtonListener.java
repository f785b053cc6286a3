package unnamed;

import android.content.DialogInterface;

/**
 * The authentication dialog's cancel button: tells the requester that no credentials come, and
 * closes the dialog (its buttons do not close it themselves).
 */
public class CancelButtonListener implements DialogInterface.OnClickListener {
    public final AuthenticationDialog dialogHost;

    public CancelButtonListener(AuthenticationDialog host) {
        this.dialogHost = host;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.dialogHost.callback.onCancel();
        dialogInterface.dismiss();
    }
}
