/*
 * Runs one update check in the background. It loads the self-update settings and gives up unless
 * checking is enabled and an APK is downloadable. It then acts on the local package status: it
 * deletes the package file, enqueues a unique ApkDownloadWorker under network constraints, or
 * hands a checksum-verified APK to the controller on the main thread.
 */
package com.opera.android.prompt;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.File;

import unnamed.AppContext;
import unnamed.AppUpdateInfo2;
import unnamed.ExcessiveJobsReporter;
import unnamed.MainThread;
import unnamed.NotificationHelper;
import unnamed.SelfUpdateSettings;
import unnamed.UpdateController;
import unnamed.UpdateSettingsLoader;

public class UpdateCheckWorker extends Worker {
    public UpdateCheckWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableWorker.Result doWork() {
        SelfUpdateSettings settings = UpdateController.getInstance().settings;
        UpdateSettingsLoader.load(getApplicationContext(), settings);
        boolean enabled;
        // The three conditions are read under the settings lock so they come from one consistent
        // state; a checkInterval of 0 counts as disabled.
        synchronized (settings) {
            enabled = settings.getPromptConfig().checkInterval > 0L
                    && !settings.isDisabled()
                    && settings.getUpdateInfo().hasDownloadableApk();
        }
        if (!enabled) {
            // Failure, unlike the success returns, marks this run as failed to WorkManager.
            return new ListenableWorker.Result.Failure();
        }

        AppUpdateInfo2 config = settings.getUpdateInfo();
        File file = NotificationHelper.getPackageDir(getApplicationContext());
        int ordinal = NotificationHelper.getUpdateStatus(getApplicationContext(), config, file).ordinal();
        // Ordinal 1 deletes the package file; 2 or 3 queue a download; 5 with a matching checksum
        // signals readiness; any other status does nothing.
        if (ordinal == 1) {
            file.delete();
        } else if (ordinal == 2 || ordinal == 3) {
            // allowDownloadOnMobile permits any connection; otherwise the download waits for an
            // unmetered network.
            NetworkType networkType = settings.getUpdateInfo().allowDownloadOnMobile
                                ? NetworkType.CONNECTED
                                : NetworkType.UNMETERED;

            Constraints constraints = new Constraints.Builder()
                    .setRequiredNetworkType(networkType)
                    .build();

            OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(ApkDownloadWorker.class)
                    .setConstraints(constraints)
                    .build();

            ExcessiveJobsReporter.checkPendingJobCount(AppContext.context);
            // KEEP keeps at most one queued download; a pending or running one is left in place.
            WorkManager.getInstance(AppContext.context)
                    .beginUniqueWork("ApkDownloadWorker", ExistingWorkPolicy.KEEP, request)
                    .enqueue();
        } else if (ordinal == 5 && NotificationHelper.checksumMatches(config.checksum, file)) {
            UpdateController controller = UpdateController.getInstance();
            MainThread.post(controller::onApkReady);
        }
        return new ListenableWorker.Result.Success();
    }
}
