/*
 * Shows a two-button dialog asking for the overlay permission; OK sends the user to the system
 * overlay settings, and any other button cancels the queued night mode dialog if one is set.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.opera.android.ui.UiDialogFragment;
import com.opera.mini.pro.R;

/**
 * Asks for the draw-over-apps permission night mode needs while the night mode dialog waits in
 * the queue; a refusal drops the waiting dialog.
 */
public class QueuedNightModeDialog extends UiDialogFragment implements DialogInterface.OnClickListener {
    /**
     * Null unless the caller sets it; only the non-positive branch of onClick reads it.
     */
    public UiDialogFragment.QueuedDialog queuedDialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialogBuilder builder = new AlertDialogBuilder(requireActivity());
        builder.setTitle(R.string.settings_night_mode_dialog_title);
        builder.setMessage(R.string.night_mode_overlay_permission_message);
        builder.setPositiveButton(R.string.ok_button, this);
        builder.setNegativeButton(R.string.cancel_button, this);
        // Returned as the Dialog itself, so AlertDialogBuilder must be a Dialog subclass.
        return builder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissed first, so it closes whichever button was pressed.
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The package: URI opens the settings page for this app rather than the full list.
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + requireContext().getPackageName())));
        } else if (queuedDialog != null) {
            queuedDialog.cancel();
        }
    }
}
