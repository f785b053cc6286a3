/*
 * Starts the crash pipeline in two steps. enqueueMinidumpPreparation packs a dump file name and an
 * upload action into a work intent. onHandleWork later writes a crash report for that file, using
 * info collected from the crash reporter, and then hands the action to
 * MinidumpUploadService.scheduleFindLast.
 */
package com.opera.android.crashhandler;

import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.util.Map;

import unnamed.AppContext;
import unnamed.DumpFinder;
import androidx.core.app.JobIntentService;
import unnamed.MiscUtils;

public class MinidumpPreparationService extends JobIntentService {

    public static void enqueueMinidumpPreparation(Context context, File dump,
                                                  MinidumpUploadService.UploadAction offlineAction) {
        Intent service = new Intent(context, MinidumpPreparationService.class);
        if (dump != null) {
            // Only the bare file name is passed; onHandleWork resolves it against DumpFinder's
            // dump directory.
            service.putExtra("minidump", dump.getName());
        }
        service.putExtra("upload_action", offlineAction.ordinal());
        enqueueWork(context, MinidumpPreparationService.class, 2147483641, service);
    }

    @Override
    public void onHandleWork(Intent intent) {
        if (intent == null)
            return;

        Map<String, String> extra = AppContext.getCrashReporter().collectInfo();

        try {
            String timestampInFilename = intent.getStringExtra("minidump");
            // A missing extra gives -1, so the values() lookup throws and the catch below ends the
            // job without writing a report or scheduling an upload.
            int onOfflineAction = intent.getIntExtra("upload_action", -1);
            MinidumpUploadService.UploadAction offlineAction =
                    MinidumpUploadService.UploadAction.values()[onOfflineAction];

            DumpFinder df = new DumpFinder();
            MiscUtils.writeCrashReport(df,
                    new File(df.getDumpDirectory(), timestampInFilename),
                    extra, 1);

            MinidumpUploadService.scheduleFindLast(offlineAction);
        } catch (Exception ignored) {
            // fail silently
        }
    }
}
