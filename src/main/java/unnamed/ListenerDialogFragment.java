/*
 * Dialog fragment that shows whatever Dialog has been put in its public field, and passes cancel
 * events to an optional listener. When no dialog is set, onCreateDialog turns dialog showing off
 * and returns null.
 */
package unnamed;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

public class ListenerDialogFragment extends DialogFragment {

    public Dialog dialog = null;
    public DialogInterface.OnCancelListener cancelListener = null;

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancel events are ignored when no listener is set.
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog field must be set before the framework asks for the dialog; otherwise the
        // fragment stops acting as a dialog.
        if (dialog == null) {
            setShowsDialog(false);
        }

        return dialog;
    }

    @Override
    public void show(final FragmentManager manager, String tag) {
        super.show(manager, tag);
    }
}
