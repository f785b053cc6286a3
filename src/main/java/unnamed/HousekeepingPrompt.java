/*
 * Decides whether to ask the user to uninstall an older client package and builds that dialog,
 * tracking in a private preferences file how often it was postponed. The dialog is offered only
 * while migration is needed, the device check passes, the postpone count is at most
 * MAX_POSTPONE_COUNT, and the stored next date has passed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.opera.android.StartActivityIntentOperation;
import com.opera.mini.pro.R;

import java.util.concurrent.TimeUnit;

public class HousekeepingPrompt {
    public static final long DAY_MILLIS = TimeUnit.DAYS.toMillis(1);
    /**
     * How long to wait after the first and the second "later" taps.
     */
    public static final long[] POSTPONE_DELAYS = new long[] {3 * DAY_MILLIS, 7 * DAY_MILLIS};
    public static final int MAX_POSTPONE_COUNT = POSTPONE_DELAYS.length;

    public static SharedPreferences getPrefs() {
        return AppContext.context.getSharedPreferences(
                DiscoverSettingsKey.DATA_MIGRATION.prefName,
                Context.MODE_PRIVATE);
    }

    public static boolean maybeShowRemoveOldClientDialog(Activity activity) {
        // A missing next date reads as -1, so the time check passes until a postpone stores a
        // date.
        boolean shouldShowDialog = Checks.isMigrationNeeded() && SystemUtils.isOperaMiniPreLollipop() &&
                getPrefs().getInt("housekeeping_postpone_count", 0) <= MAX_POSTPONE_COUNT &&
                System.currentTimeMillis() > getPrefs().getLong("housekeeping_next_date", -1L);

        if (!shouldShowDialog) {
            return false;
        }

        // show dialog
        final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int buttonId) {
                dialog.dismiss();
                if (buttonId == DialogInterface.BUTTON_POSITIVE) {
                    Uri packageUri = Uri.parse("package:com.opera.mini.android");
                    Intent intent = new Intent(Intent.ACTION_DELETE, packageUri);
                    // The uninstall screen for the package is requested through the event bus
                    // rather than started from the activity here.
                    EventBus.dispatchEvent(new StartActivityIntentOperation(intent, true));
                } else { // negative
                    // Trace: count 0 stores now + 3 days and sets 1; count 1 stores now + 7 days
                    // and sets 2; count 2 removes the date and sets 3, which exceeds
                    // MAX_POSTPONE_COUNT (2), so the dialog is not offered again.
                    int postponeCount = getPrefs().getInt("housekeeping_postpone_count", 0);
                    if (postponeCount < MAX_POSTPONE_COUNT) {
                        final long delay = POSTPONE_DELAYS[postponeCount];
                        long nextDate = System.currentTimeMillis() + delay;
                        getPrefs().edit().putLong("housekeeping_next_date", nextDate).apply();
                    } else {
                        getPrefs().edit().remove("housekeeping_next_date").apply();
                    }
                    postponeCount++;
                    getPrefs().edit().putInt("housekeeping_postpone_count", postponeCount).apply();
                }
            }
        };
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.setTitle(activity.getString(R.string.remove_old_client_dialog_title));
        builder.setMessage(R.string.remove_old_client_dialog_body);
        builder.setPositiveButton(R.string.remove_old_client_dialog_accept_button, listener);
        builder.setNegativeButton(R.string.later_decline_button, listener);
        builder.setCanceledOnTouchOutside(false);
        // Neither back nor an outside tap closes it, so the choice is left to the two buttons.
        builder.setCancelable(false);
        builder.subscribeToEvents();
        return true;
    }
}
