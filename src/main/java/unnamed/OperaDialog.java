package unnamed;

import android.content.DialogInterface;

/**
 * A dialog that the dialog queue shows for a tab: a platform dialog or a dialog fragment. The
 * queue keeps its cancel and dismiss listeners to learn when it is gone.
 */
public interface OperaDialog extends DialogInterface {
    DialogInterface.OnCancelListener getCancelListener();

    DialogInterface.OnDismissListener getDismissListener();

    void setOnCancelListener(DialogInterface.OnCancelListener listener);

    void setOnDismissListener(DialogInterface.OnDismissListener listener);
}
