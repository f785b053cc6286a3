/*
 * Shows a confirmation dialog for deleting offline news. The message and button text resources go
 * to the parent class, and onCreateDialog builds the dialog from them with one shared click
 * listener.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.opera.mini.pro.R;

/**
 * A dialog fragment that shows the offline news delete option dialog.
 */
public class DeleteNewsDialogFragment extends ConfirmDialogFragment {

    public DeleteNewsDialogFragment() {
        super(R.string.offline_news_delete_dialog_message,
                R.string.offline_news_delete_dialog_positive_button,
                R.string.offline_news_delete_dialog_negative_button);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Both buttons get the same inherited listener, which tells them apart by the button id
        // Android passes to onClick.
        DialogInterface.OnClickListener listener = this.listener;
        FragmentActivity activity = requireActivity();
        AlertDialogBuilder dialog = new AlertDialogBuilder(activity);
        dialog.setMessage(messageResId);
        dialog.setPositiveButton(positiveButtonResId, listener);
        dialog.setNegativeButton(negativeButtonResId, listener);
        return dialog;
    }
}
