package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Discards the edit: closes the editor's activity without saving.
 */
public final class DiscardClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public DiscardClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
