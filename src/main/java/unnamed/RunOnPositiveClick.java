/*
 * Dismisses the dialog on any button press, then runs the stored action only when the pressed
 * button is BUTTON_POSITIVE.
 */
package unnamed;

import android.content.DialogInterface;

public final class RunOnPositiveClick implements DialogInterface.OnClickListener {
    public final Runnable action;

    public RunOnPositiveClick(Runnable action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Runnable action = this.action;
        dialogInterface.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            action.run();
        }
    }
}
