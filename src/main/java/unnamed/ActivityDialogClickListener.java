/*
 * Handles a button press on a dialog shown by the main activity. Only the positive button marks
 * the activity's dialog as accepted, and every button press dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.opera.android.OperaMainActivity;

public class ActivityDialogClickListener implements DialogInterface.OnClickListener {

    public final OperaMainActivity activity;

    public ActivityDialogClickListener(OperaMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            OperaMainActivity.setDialogAccepted(activity, true);
        }
        dialog.dismiss();
    }
}
