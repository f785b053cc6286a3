/*
 * Keeps offline-news preferences and decides when auto-download runs and when two reminder prompts
 * appear. Eligibility, which needs settings flag 4096 and a current news backend equal to
 * AdSize.NewsFeed, gates every query and the scheduling. onAppLaunch records the first-launch
 * timestamp and the launch count, and updateHasContent records whether enough items are stored;
 * the reminder checks read these values. scheduleDownload enqueues or cancels one unique periodic
 * WorkManager job named OfflineNewsDownload_Periodic.
 */
package unnamed;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.opera.android.ShowFragmentOperation;
import com.opera.android.news.offline.auto_download.OfflineNewsDownloadWorker;
import com.opera.mini.pro.R;

import java.util.concurrent.TimeUnit;

public class OfflineNewsController {

    /**
     * Waiting periods measured from first launch: 2 days for the offline-news reminder, 4 days for
     * the auto-features reminder.
     */
    public final static long twoDaysMillis = TimeUnit.DAYS.toMillis(2);
    public final static long fourDaysMillis = TimeUnit.DAYS.toMillis(4);

    public final SharedPreferences preferences;

    public OfflineNewsController(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public final void disableAutoFeaturesReminder() {
        PreferenceHelpers.putBooleanPreference(preferences, "allow_auto_features_reminder", false);
    }

    public final void disableOfflineNewsReminder() {
        PreferenceHelpers.putBooleanPreference(preferences, "allow_offline_news_reminder", false);
    }

    public final void enableAutoDownload() {
        // Written before scheduling, because scheduleDownload reads this value back through
        // isAutoDownloadEnabled.
        preferences.edit().putBoolean("auto_download_enabled", true).apply();

        scheduleDownload(true);
    }

    /**
     * When init is true the job is replaced, so new timing takes effect; when false an existing
     * job is kept. If the controller is not eligible or auto-download is off, the job is
     * cancelled.
     */
    public void scheduleDownload(boolean init) {
        if (isEligible() && isAutoDownloadEnabled()) {
            MiniSettingsChannel.Settings2 settings = (MiniSettingsChannel.Settings2) MiniSettingsChannel.getInstance().getValue();
            int prefetchCount = settings.prefetchCount;
            // Integer division: a prefetchCount of 12 gives a 12-hour period with a 6-hour flex
            // window, and 5 gives a 2-hour flex window.
            int backUpdateInterval = prefetchCount / 2;

            // Periodic download every prefetchCount hours, with a flex window of half that, on unmetered networks only
            PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(OfflineNewsDownloadWorker.class,
                    prefetchCount, TimeUnit.HOURS,
                    backUpdateInterval, TimeUnit.HOURS);
            Constraints.Builder constraintsBuilder = new Constraints.Builder();
            constraintsBuilder.setRequiredNetworkType(NetworkType.UNMETERED);
            Constraints con = constraintsBuilder.build();
            builder.setConstraints(con);

            ExistingPeriodicWorkPolicy policy = init ? ExistingPeriodicWorkPolicy.REPLACE : ExistingPeriodicWorkPolicy.KEEP;
            WorkManager.getInstance(AppContext.context).enqueueUniquePeriodicWork("OfflineNewsDownload_Periodic", policy, builder.build());
        } else {
            WorkManager.getInstance(AppContext.context).cancelUniqueWork("OfflineNewsDownload_Periodic");
        }
    }

    public boolean isAutoDownloadEnabled() {
        if (!isEligible()) {
            return false;
        }
        // Off by default until enableAutoDownload stores true.
        return preferences.getBoolean("auto_download_enabled", false);
    }

    public boolean isEligible() {
        boolean allow = ((MiniSettingsChannel.Settings2) MiniSettingsChannel.getInstance().getValue()).hasFlag(4096);
        if (!allow) {
            return false;
        }

        // Both the settings flag and the backend check must pass.
        allow = NewsBackendProvider.getCurrent() == AdSize.NewsFeed;

        if (!allow) {
            return false;
        }
        return true;
    }

    public void onAppLaunch() {
        if (!isEligible()) {
            return;
        }

        long firstLaunch = preferences.getLong("first_launch_timestamp", 0);
        // The timestamp is written only once, on the first eligible launch; later launches keep
        // it.
        if (firstLaunch == 0) {
            preferences.edit()
                    .putLong("first_launch_timestamp", System.currentTimeMillis())
                    .apply();
        }

        int launchCount = preferences.getInt("launch_count", 0);
        PreferenceHelpers.putSumInt(launchCount, 1, preferences.edit(), "launch_count");
    }

    /** Whether saved offline news is there to read: eligible and more than 10 items stored. */
    public boolean hasOfflineNews() {
        return isEligible() && preferences.getBoolean("has_content", false);
    }

    public void updateHasContent(long itemCount) {
        boolean existing = preferences.getBoolean("has_content", false);
        // Example: 10 items gives false and 11 gives true. The preference is written only when the
        // value changes.
        boolean current = itemCount > 10;

        if (current != existing) {
            PreferenceHelpers.putBooleanPreference(preferences, "has_content", current);
        }
    }

    public boolean shouldShowAutoFeaturesReminder() {
        if (!isEligible()) {
            return false;
        }

        // Allowed by default until disableAutoFeaturesReminder runs. It is blocked once
        // auto-download is enabled, and otherwise still needs 4 days since first launch.
        boolean allow = preferences.getBoolean("allow_auto_features_reminder", true);
        if (isAutoDownloadEnabled()) {
            allow = false;
        }

        if (allow) {
            allow = hasElapsedSinceFirstLaunch(fourDaysMillis);
        }

        return allow;
    }

    public boolean shouldShowOfflineNewsReminder() {
        if (!isEligible()) {
            return false;
        }

        boolean allow = preferences.getBoolean("allow_offline_news_reminder", true);
        boolean hasContent = preferences.getBoolean("has_content", false);

        if (allow) {
            // Needs both stored content and 2 days since first launch.
            allow = hasContent && hasElapsedSinceFirstLaunch(twoDaysMillis);
        }

        if (allow) {
            int launchCount = preferences.getInt("launch_count", 0);
            // Shown only when the recorded launch count is exactly 1; any higher count blocks it.
            allow = launchCount == 1;
        }

        return allow;
    }

    public final void showConfirmDialog(Context context, Runnable onDecline,
                                        Runnable onAccept, int titleRes, int messageRes, int acceptBtnTextRes) {

        AlertDialogBuilder dialog = new AlertDialogBuilder(context);
        // Shared by both buttons; onAccept runs only for the positive one, onDecline for the other
        DialogInterface.OnClickListener listener = (di, which) -> {
            di.dismiss();
            if (which == DialogInterface.BUTTON_POSITIVE) {
                onAccept.run();
            } else {
                onDecline.run();
            }
        };
        String acceptText = dialog.getContext().getString(acceptBtnTextRes);
        dialog.positiveSlot.setLabelAndListener(acceptText, listener);
        dialog.setNegativeButton(R.string.cancel_button, listener);
        dialog.setTitle(dialog.getContext().getString(titleRes));
        dialog.setMessageText(dialog.getContext().getString(messageRes));
        dialog.setCanceledOnTouchOutside(true);
        dialog.subscribeToEvents();
    }

    public final boolean hasElapsedSinceFirstLaunch(long millis) {
        long firstLaunch = preferences.getLong("first_launch_timestamp", 0);
        // A timestamp of 0 means none was recorded, so every waiting period counts as not yet
        // elapsed. Example: with first launch at T, two days have elapsed once the current time
        // reaches T + 172,800,000 ms.
        if (firstLaunch > 0) {
            return firstLaunch + millis <= System.currentTimeMillis();
        }
        return false;
    }

}
