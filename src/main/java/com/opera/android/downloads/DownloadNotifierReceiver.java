/*
 * Handles the broadcast intents fired from download notifications and turns each action into a
 * download-manager call, an activity launch or a statistics event. onReceive first looks for a
 * paused-notification click extra, dispatches a stats event and handles the "download anyway" and
 * show actions for it. It then matches the action string against the plain notification actions on
 * its own, so one intent can pass through both stages. Downloads are found by the intent's data
 * URI through getDownloadKey. The public static helpers build the operation that opens the
 * downloads list and open a single download, using a placeholder item when the manager no longer
 * has it.
 */
package com.opera.android.downloads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.opera.android.ShowDownloadsOperation;

import java.util.Collections;
import java.util.List;

import unnamed.AbstractFile;
import unnamed.AppContext;
import unnamed.Checks;
import unnamed.ContentTypes;
import unnamed.Datum;
import unnamed.DownloadFileInfo;
import unnamed.DownloadItem;
import unnamed.DownloadNotifier;
import unnamed.DownloadUtils;
import unnamed.DiscoverSettingsKey;
import unnamed.EventBus;
import unnamed.IntentRouter;
import unnamed.IntentRouter2;
import unnamed.PausedClickRunnable;
import unnamed.StorageWarningTrigger;
import unnamed.UnsafeClickRunnable;

public class DownloadNotifierReceiver extends BroadcastReceiver {
    /**
     * Handled in onReceive by closing system dialogs, then opening either the downloads list in
     * delete mode or the storage settings.
     */
    private static final String ACTION_STORAGE_WARNING_NOTIFICATION_MANAGE =
            "com.opera.android.action.STORAGE_WARNING_NOTIFICATION_MANAGE";
    /**
     * Marks the storage warning notification as deleted in preferences and reports a dismissal
     * event.
     */
    private static final String ACTION_STORAGE_WARNING_NOTIFICATION_DELETED =
            "com.opera.android.action.STORAGE_WARNING_NOTIFICATION_DELETED";

    /**
     * Returns null when the intent carries no data URI; callers treat null as no download to act
     * on.
     */
    public static AbstractFile getDownloadKey(Intent intent) {
        Uri uri = intent.getData();
        return (uri == null) ? null : AbstractFile.fromUri(uri);
    }

    /**
     * The storage-warning flag wins over the delete-mode flag, and with neither set the list
     * selects the download named by the intent. Only the storage-warning case dispatches a stats
     * event. For example, an intent with only the delete-mode extra set to true yields
     * SHOW_DELETE_MODE.
     */
    public static IntentRouter.IntentAction createShowDownloadsOperation(Intent intent) {
        ShowDownloadsOperation.Section section;

        if (intent.getBooleanExtra(
                "com.opera.android.extra.SHOW_DOWNLOADS_FROM_STORAGE_WARNING_NOTIFICATION", false)) {
            EventBus.dispatchEvent(StorageWarningEvent.fromDownload(
                    StorageWarningTrigger.SHOW_DOWNLOADS));
            section = ShowDownloadsOperation.Section.EXPAND_STORAGE_WARNING;
        } else {
            section = intent.getBooleanExtra(
                    "com.opera.android.extra.SHOW_DOWNLOADS_DELETE_MODE", false) ?
                    ShowDownloadsOperation.Section.SHOW_DELETE_MODE
                    : ShowDownloadsOperation.Section.SELECT_DOWNLOAD;
        }

        // The key may be null here; it is handed to findDownload as is, and the operation receives
        // whatever that lookup returns.
        AbstractFile id = getDownloadKey(intent);
        DownloadItem download = AppContext.getDownloadManager().findDownload(id);
        return new IntentRouter.ActionList(new ShowDownloadsOperation(download, section));
    }

    /**
     * Does nothing without a data URI. With showFallbackUi set, video and audio downloads go to
     * the downloads screen instead of being opened directly. For example, a video with
     * showFallbackUi true starts the downloads activity, while the same video with false goes to
     * the manager's openDownload.
     */
    public static void openDownload(Context context, Intent intent, boolean showFallbackUi) {
        AbstractFile key = getDownloadKey(intent);
        if (key == null) {
            return;
        }

        DownloadItem d = AppContext.getDownloadManager().findDownloadFrom(key, 0);
        if (d == null) {
            // The manager does not know this key, so a placeholder is built from the key and the
            // intent's MIME type, letting the file still be opened.
            d = new PlaceholderDownload(key, intent.getType());
        }

        boolean useFallbackUi = showFallbackUi
                && (d.getMediaType() == ContentTypes.ContentType.VIDEO
                        || DownloadManager.isAudio(d));
        if (useFallbackUi) {
            startDownloadsActivity(intent);
        } else {
            AppContext.getDownloadManager().openDownload(d, context, true, false);
        }
    }

    public static void startDownloadsActivity(Intent intent) {
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an activity, such as an application context.
        IntentRouter2.setBrowserTarget(intent, IntentRouter2.Destination.DOWNLOAD);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.context.startActivity(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // Intents without an action are ignored entirely, including any paused-notification extras
        // they carry.
        if (action == null) {
            return;
        }

        PausedNotificationTarget pausedNotificationTarget = null;
        // Takes the first target in enum order whose extra is present, so an intent carrying both
        // extras is treated as a WIFI click.
        for (PausedNotificationTarget target : PausedNotificationTarget.values()) {
            if (intent.hasExtra(target.extraName)) {
                pausedNotificationTarget = target;
                break;
            }
        }

        if (pausedNotificationTarget != null) {
            String extraName = pausedNotificationTarget.extraName;
            Datum pausedNotificationReason = null;
            // A missing extra gives -1. Any value that Datum.fromInt rejects with
            // IllegalArgumentException leaves the reason null, which skips both the stats event
            // and the click handling below.
            try {
                pausedNotificationReason = Datum.fromInt(intent.getIntExtra(extraName, -1));
            } catch (IllegalArgumentException ignored) {}

            if (pausedNotificationReason != null) {
                EventBus.dispatchEvent(
                        new DownloadsPausedNotificationStatsEvent(
                                pausedNotificationTarget, pausedNotificationReason));

                switch (intent.getAction()) {
                    case "com.opera.android.action.DOWNLOAD_ANYWAY":
                        switch (pausedNotificationTarget) {
                            case WIFI:
                                // Downloads are initialized before the manager is fetched. If the
                                // manager has not finished loading, the click task is queued in
                                // pendingRunnables instead of being run now.
                                Checks.initDownloads();
                                DownloadManager downloadManager = AppContext.getDownloadManager();

                                PausedClickRunnable task =
                                        new PausedClickRunnable(downloadManager);
                                if (downloadManager.loaded) {
                                    task.run();
                                } else {
                                    downloadManager.pendingRunnables.add(task);
                                }

                                // The WIFI branch refreshes the paused notification with false,
                                // while the UNSAFE branch clears the UNSAFE notification group
                                // instead.
                                DownloadNotifier.updatePausedNotification(
                                        AppContext.context, false);
                                break;
                            case UNSAFE:
                                Checks.initDownloads();
                                downloadManager = AppContext.getDownloadManager();

                                UnsafeClickRunnable task2 =
                                        new UnsafeClickRunnable(downloadManager);
                                if (downloadManager.loaded) {
                                    task2.run();
                                } else {
                                    downloadManager.pendingRunnables.add(task2);
                                }

                                downloadManager.wifiController.clearGroup(
                                        DownloadNotifier.NotificationGroup.UNSAFE);
                                break;
                        }
                        break;
                    // Both show actions open the downloads screen with this same intent, so its
                    // extras reach the destination.
                    case "com.opera.android.action.SHOW_DOWNLOADS":
                    case "com.opera.android.action.SHOW_UI":
                        startDownloadsActivity(intent);
                        break;
                }
            }
        }

        // This chain runs whether or not the paused-notification stage matched. The "group" extra
        // is the ordinal of the NotificationGroup to clear.
        if (TextUtils.equals(action, "com.opera.android.action.DOWNLOAD_NOTIFICATION_DELETED")) {
            AppContext.getDownloadManager().wifiController
                    .clearGroup(DownloadNotifier.NotificationGroup.values()[
                            intent.getIntExtra("group", -1)]);
        } else if (TextUtils.equals(action, "com.opera.android.action.OPEN_DOWNLOAD")) {
            openDownload(context, intent, true);
        } else if (TextUtils.equals(action, "com.opera.android.action.PAUSE_ACTIVE_DOWNLOADS")) {
            // Stops every active download in the queue.
            AppContext.getDownloadManager().downloadQueue.stopAll();
        } else if (TextUtils.equals(action, "com.opera.android.action.PAUSE_DOWNLOAD")) {
            AbstractFile id = getDownloadKey(intent);
            if (id != null) {
                DownloadItem dl = AppContext.getDownloadManager().findDownloadFrom(id, 0);
                if (dl != null) {
                    dl.pause(true);
                }
            }
        } else if (TextUtils.equals(action, "com.opera.android.action.RESUME_DOWNLOAD")) {
            AbstractFile id = getDownloadKey(intent);
            if (id != null) {
                DownloadItem dl = AppContext.getDownloadManager().findDownloadFrom(id, 0);
                if (dl != null) {
                    // A restartable failure is first flagged with setProceedUnsafe. Then,
                    // restartable or not, the item is handed to the queue to try starting.
                    DownloadFileInfo.LinkInfo fc = dl.getFailureCause();
                    if (fc != null && fc.restartable) {
                        dl.setProceedUnsafe();
                    }
                    AppContext.getDownloadManager().downloadQueue.tryStart(dl, true);
                }
            }
        } else if (TextUtils.equals(action, "com.opera.android.action.RESUME_FAILED_DOWNLOADS")) {
            // The extra lists paths or URIs of downloads. A missing array does nothing, and
            // entries the manager cannot find are skipped. Each found item follows the same
            // restart rule as RESUME_DOWNLOAD.
            String[] ids = intent.getStringArrayExtra("to-resume");
            if (ids != null) {
                for (String id : ids) {
                    AbstractFile df = AbstractFile.fromPathOrUri(id);
                    DownloadItem dl = AppContext.getDownloadManager().findDownloadFrom(df, 0);
                    if (dl != null) {
                        DownloadFileInfo.LinkInfo fc = dl.getFailureCause();
                        if (fc != null && fc.restartable) {
                            dl.setProceedUnsafe();
                        }
                        AppContext.getDownloadManager().downloadQueue.tryStart(dl, true);
                    }
                }
            }
        } else if (TextUtils.equals(action, ACTION_STORAGE_WARNING_NOTIFICATION_MANAGE)) {
            // Collapse the notification shade
            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            // When space is low, open the downloads list in delete mode
            if (AppContext.getDownloadManager().notifier.isLowSpace()) {
                // A fresh intent is built because the incoming one carries the storage-manage
                // action. The delete-mode extra makes the downloads list open in delete mode.
                Intent fullActivityIntent = new Intent();
                fullActivityIntent.setAction("com.opera.android.action.SHOW_DOWNLOADS");
                fullActivityIntent.putExtra("com.opera.android.extra.SHOW_DOWNLOADS_DELETE_MODE", true);
                startDownloadsActivity(fullActivityIntent);
            } else {
                // otherwise show OS storage settings
                EventBus.dispatchEvent(StorageWarningEvent.fromDownload(
                        StorageWarningTrigger.MANAGE_STORAGE));
                context.startActivity(DownloadUtils.createStorageSettingsIntent());
            }
        } else if (TextUtils.equals(action, ACTION_STORAGE_WARNING_NOTIFICATION_DELETED)) {
            // Stores the flag in the downloads preference file with apply, which writes
            // asynchronously, then reports a DISMISSED storage event.
            AppContext.context
                    .getSharedPreferences(DiscoverSettingsKey.DOWNLOADS.prefName, Context.MODE_PRIVATE)
                    .edit().putBoolean("warning_notification_deleted", true).apply();
            EventBus.dispatchEvent(StorageWarningEvent.fromDownload(
                    StorageWarningTrigger.DISMISSED));
        }
    }

    /**
     * Each kind of paused-notification click is tied to the intent extra that carries its reason;
     * declaration order sets detection priority in onReceive.
     */
    public enum PausedNotificationTarget {
        WIFI("com.opera.android.extra.DOWNLOAD_PAUSED_NOTIFICATION_CLICK_TARGET"),
        UNSAFE("com.opera.android.extra.DOWNLOAD_UNSAFE_NOTIFICATION_CLICK_TARGET");

        public final String extraName;

        PausedNotificationTarget(String extraName) {
            this.extraName = extraName;
        }
    }

    /**
     * Placeholder download used when the download manager no longer knows the download
     * being opened.
     */
    public static final class PlaceholderDownload extends DownloadItem {
        public PlaceholderDownload(AbstractFile location, String mimeType) {
            super(true, null, null, location, mimeType, null);
        }

        /**
         * Apart from getLinkUrl, each override here is empty or returns an empty value, so calls
         * made on the placeholder have no effect of their own.
         */
        @Override
        public void onLocationChanged(AbstractFile f, AbstractFile f2) {}

        @Override
        public String getLinkUrl() {
            return url;
        }

        @Override
        public String getCategory() {
            return "";
        }

        @Override
        public void start() {}

        @Override
        public void onRestart() {}

        @Override
        public List<String> getAllHeaders() {
            return Collections.emptyList();
        }

        @Override
        public List<String> getHeaderValues(String key) {
            return Collections.emptyList();
        }

        @Override
        public void onPause() {}

        @Override
        public void onRemove() {}

        @Override
        public void onCancel() {}
    }
}
