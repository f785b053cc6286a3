package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

/**
 * Asks for confirmation in the offline news delete dialog ({@link DeleteNewsDialogFragment}) and
 * runs the task when the user confirms; cancelling runs nothing.
 */
public class SimpleWrappedTask extends WrappedTask {

    @Override
    public void show(Context context) {
        final Runnable task = runnable;
        DeleteNewsDialogFragment dialog = new DeleteNewsDialogFragment();
        dialog.listener = (d, which) -> {
            if (which == DialogInterface.BUTTON_POSITIVE && task != null) {
                task.run();
            }
        };
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), null);
    }
}
