/*
 * Forwards a dialog cancel to the callback held by its AuthenticationDialog host. The callback is
 * read when the cancel happens, not at construction.
 */
package unnamed;

import android.content.DialogInterface;

public class CancelDialogListener implements DialogInterface.OnCancelListener {
    public final AuthenticationDialog dialogHost;

    public CancelDialogListener(AuthenticationDialog host) {
        this.dialogHost = host;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        this.dialogHost.callback.onCancel();
    }
}
