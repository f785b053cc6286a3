/*
 * Asks the user to confirm downloading offline news over a mobile network. show installs a click
 * listener that runs onConfirm only for the positive button, then shows the fragment.
 * onCreateDialog wires that listener to both buttons, so show has to set it before the dialog is
 * created.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.opera.mini.pro.R;

public class OfflineNewsMobileNetworkDialog extends ConfirmDialogFragment
{
	/** Runs when the user confirms the download over the mobile network. */
	public Runnable onConfirm;

	public OfflineNewsMobileNetworkDialog()
	{
		super(R.string.offline_news_mobile_network_dialog_message,
				R.string.offline_news_mobile_network_dialog_positive_button,
				R.string.offline_news_mobile_network_dialog_negative_button);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		AlertDialogBuilder dialog = new AlertDialogBuilder(getActivity());
		dialog.setMessage(messageResId);
		dialog.setPositiveButton(positiveButtonResId, listener);
		dialog.setNegativeButton(negativeButtonResId, listener);
		dialog.setTitle(R.string.offline_news_mobile_network_dialog_title);
		return dialog;
	}

	public void show(Context context)
	{
		listener = (dialog, which) -> {
			// The negative button and an unset onConfirm both fall through with no action.
			if (which == DialogInterface.BUTTON_POSITIVE && onConfirm != null) onConfirm.run();
		};
		// context must be a FragmentActivity; any other Context fails the cast.
		show(((FragmentActivity) context).getSupportFragmentManager(), null);
	}
}
