/*
 * On each sync, uploads through OspUploader at most once per six-hour window, tracked in shared
 * preferences. When the force extra is present it also sets a retry delay, and it then processes
 * stored minidump files one by one.
 */
package unnamed;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.opera.android.crashhandler.MinidumpUploadService;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class CrashSyncAdapter extends AbstractThreadedSyncAdapter {
    public static final long SYNC_INTERVAL_SECONDS = TimeUnit.HOURS.toSeconds(6);
    public static final long FORCE_DELAY_SECONDS = TimeUnit.HOURS.toSeconds(2);

    public CrashSyncAdapter(Context context) {
        // The false argument is autoInitialize in the AbstractThreadedSyncAdapter constructor.
        super(context, false);
    }

    public final void saveLastPing(long time) {
        AppContext.context.getSharedPreferences(DiscoverSettingsKey.AVRO.prefName,Context.MODE_PRIVATE).edit().putLong("avro.last.ping", time).apply();
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        long last = AppContext.context.getSharedPreferences(DiscoverSettingsKey.AVRO.prefName, Context.MODE_PRIVATE).getLong("avro.last.ping", -1);
        long current = System.currentTimeMillis();
        // A missing timestamp reads as -1, so the first sync only records the time and skips the
        // upload.
        if (last < 0) {
            saveLastPing(current);
        } else if (current < last || current - last >= (SYNC_INTERVAL_SECONDS * 1000L)) {
            saveLastPing(current);
            OspUploader.upload();
        }
        if (extras.containsKey("force")) {
            // The timestamp is read again after any save. For example, with the last ping at 1000
            // s and now at 4600 s, delay is 22600 and the cap is 4600 + 7200 = 11800, so
            // delayUntil becomes 11800.
            long delay = TimeUnit.MILLISECONDS.toSeconds(AppContext.context.getSharedPreferences(DiscoverSettingsKey.AVRO.prefName, Context.MODE_PRIVATE).getLong("avro.last.ping", -1)) + SYNC_INTERVAL_SECONDS;
            syncResult.delayUntil = Math.min(delay, TimeUnit.MILLISECONDS.toSeconds(current) + FORCE_DELAY_SECONDS);
            syncResult.stats.numIoExceptions++;
        }
        MainThread.shutdown();
        DumpFinder directory = new DumpFinder();
        // Only regular files matching the minidump pattern are uploaded; directories are skipped.
        for (File file : directory.listDumps(DumpFinder.minidumpPattern)) {
            if (file.isFile()) {
                MinidumpUploadService.processDumpFile(file.getAbsolutePath());
            }
        }
    }
}
