package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import com.opera.mini.pro.R;

/**
 * Asks for confirmation in a plain dialog and runs the task when the user confirms; cancelling
 * runs nothing.
 */
public class SimpleWrappedTask extends WrappedTask {

    @Override
    public void show(Context context) {
        final Runnable task = runnable;
        new AlertDialog.Builder(context)
                .setMessage(R.string.confirm_delete_message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (task != null) {
                        task.run();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
