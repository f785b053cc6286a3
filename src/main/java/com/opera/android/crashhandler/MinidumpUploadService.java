/*
 * Uploads crash dumps under a rate limit. A FIND_LAST work item picks the newest dump and enqueues
 * an UPLOAD item for it. processDumpFile then sends that dump through uploadFile, deleting it on
 * success or renaming it with a higher try suffix on failure. Successful uploads of non-restored
 * dumps add a timestamp to the crash-handler preferences, and getUploadStamps counts those from
 * the last seven days to cap uploads at ten per window.
 */
package com.opera.android.crashhandler;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import unnamed.AppContext;
import unnamed.AppUtils2;
import unnamed.DiscoverSettingsKey;
import unnamed.DumpFinder;
import androidx.core.app.JobIntentService;
import unnamed.MiscUtils;
import unnamed.MultipartUploader;
import unnamed.RemoteConfigManager;
import unnamed.StringUtils;

public class MinidumpUploadService extends JobIntentService {

    /** Time-window during which uploads will be counted, older uploads will be ignored. */
    public static final long UPLOAD_STAMP_WINDOW_MILLIS = TimeUnit.DAYS.toMillis(7);

    /** Cap the number of uploads in any {@link #UPLOAD_STAMP_WINDOW_MILLIS} time range. */
    private static final int MAX_UPLOAD_STAMP_REFS_ALLOWED = 10;

    /**
     * Intents carry this enum as its ordinal, so FindAndUploadLast is 0 and DoNothing is 1;
     * scheduleFindLast tests for ordinal 0, so reordering the constants changes behaviour.
     */
    public enum UploadAction { FindAndUploadLast, DoNothing }

    // Maximum number of upload attempts per dump.
    private static final int MAX_TRIES = 3;

    public static void processDumpFile(String filePath) {
        if (filePath == null || filePath.isEmpty())
            return;

        File dump = new File(filePath);
        if (!dump.isFile())
            return;

        // An index of -1 or at least MAX_TRIES (3) means the name is unusable or out of tries, so
        // the dump is deleted without an upload.
        int tryIndex = DumpFinder.parseIndex(filePath);
        if (tryIndex == -1 || tryIndex >= MAX_TRIES) {
            // sanity check
            dump.delete();
            return;
        }

        // Dumps whose path contains ".infodmp" count as restored: they skip the rate limit here
        // and are not recorded as stamps after upload.
        boolean restored = filePath.contains(".infodmp");
        if (!restored && getUploadStamps().size() >= MAX_UPLOAD_STAMP_REFS_ALLOWED) {
            // Upload limit for the time window is reached, drop the dump.
            dump.delete();
            return;
        }

        boolean result;
        try {
            // An IllegalArgumentException raised while building the upload deletes the dump
            // outright, while a false result below keeps it for another try.
            result = uploadFile(dump);
        } catch (IllegalArgumentException e) {
            // Dump is broken
            dump.delete();
            return;
        }

        if (result) {  // Yaay, success.
            dump.delete();

            if (!restored) {
                // Record the upload time for the upload limit.
                synchronized ("upload.stamps") {
                    SharedPreferences prefs = AppContext.context.getSharedPreferences(
                            DiscoverSettingsKey.CRASH_HANDLER.prefName, Context.MODE_PRIVATE);
                    // Re-reading inside the lock drops expired stamps, so the string written back
                    // holds only stamps from the current window plus the new one.
                    Set<Long> stamps = getUploadStamps();
                    Long currentCalendarTime = System.currentTimeMillis();
                    stamps.add(currentCalendarTime);
                    prefs.edit().putString("upload.stamps",
                            TextUtils.join(",", stamps)).apply();
                }
            }
        } else {  // Rename the dump with the next try suffix.
            String path = dump.getPath();
            int tryIndexInSrc = DumpFinder.parseIndex(path);
            // If parseIndex gives 0, ".try1" is appended to the name; if it gives 2, the ".try2"
            // part becomes ".try3", so the next attempt parses a larger index.
            String newName = tryIndexInSrc > 0 ?
                    path.replaceAll(StringUtils.concatInt(".try", tryIndexInSrc),
                            ".try" + (tryIndexInSrc+1)) :
                    StringUtils.concatThreeStrings(path, ".try", "1");
            // A failed rename sets newName to null, which deletes the dump below instead of
            // retrying it under its old count.
            if (!dump.renameTo(new File(newName)))
                newName = null;

            tryIndex++;
            if (newName == null || tryIndex > MAX_TRIES)
                dump.delete();
        }
    }

    /*
        Read / write list with upload timestamps.
        Ensure data consistency with synchronized("upload.stamps") {} region.
     */
    public static Set<Long> getUploadStamps() {
        synchronized ("upload.stamps") {
            SharedPreferences prefs = AppContext.context.getSharedPreferences(
                    DiscoverSettingsKey.CRASH_HANDLER.prefName, Context.MODE_PRIVATE);
            // An empty preference gives an empty array here, so an unset list counts as zero
            // uploads.
            String[] stamps = TextUtils.split(prefs.getString("upload.stamps", ""), ",");
            Set<Long> result = new HashSet<>();

            Long currentCalendarTime = System.currentTimeMillis();
            for (int i = 0; i < stamps.length; ++i) {
                Long stamp = Long.valueOf(stamps[i]);
                // Example with now = 1,000,000,000 and a window of 604,800,000: stamps from
                // 395,200,001 up to 1,000,000,000 are kept, while 395,200,000 or older and
                // anything after now are dropped.
                if (currentCalendarTime < stamp ||  // Stamp in the future.
                        stamp <= currentCalendarTime - UPLOAD_STAMP_WINDOW_MILLIS) {  // Too old.
                    continue;
                }
                result.add(stamp);
            }

            return result;
        }
    }

    /*
    * Schedule search for the last minidump.
    *
    * @param onOfflineAction only FindAndUploadLast schedules the search
    */
    public static void scheduleFindLast(UploadAction onOfflineAction) {
        if (onOfflineAction.ordinal() == 0) {
            Context context = AppContext.context;
            Intent service = new Intent(context, MinidumpUploadService.class);
            service.setAction("com.opera.android.apps.mini.crash.ACTION_FIND_LAST");
            JobIntentService.enqueueWork(
                    context, MinidumpUploadService.class, 2147483640, service);
        }
    }

    public static boolean uploadFile(File src) {
        URL url;
        // The collector's address is a remote-config setting, with the collector as its default.
        RemoteConfigManager config = AppContext.getRemoteConfigProvider();
        String server = config != null ? config.remoteConfig.getString("crash_upload_url") : "";
        try {
            url = new URL(!server.isEmpty() ? server : "https://crashstats-collector.example/collector/submit");
        } catch (MalformedURLException e) {
            // A malformed configured address returns false, so the caller keeps the dump for a
            // later try.
            return false;
        }

        MultipartUploader part = new MultipartUploader();

        BufferedInputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(src));
            String dumpId = MiscUtils.readMinidumpId(src);
            // The dump's own ID serves as the multipart boundary, and the same object's
            // endBoundary closes the body after the file bytes.
            part.setBoundary(dumpId);

            part.open(url);
            {
                AppUtils2.copyStream(in, part.gzipStream);
                part.gzipStream.write(part.endBoundary.getBytes());
            }
        } catch (IOException e) {
            return false;
        } finally {
            try {
                // close runs even when opening or copying failed, and its IOException is ignored
                // so it cannot replace the false already returned.
                part.close();
            } catch (IOException ignored) {}
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {}
            }
        }

        // Example: 200 and 204 divide to 2 and succeed; 304 gives 3 and 500 gives 5, and both are
        // failures that keep the dump for a retry.
        int responseCode = part.responseCode;
        // Any 2xx response means the upload was accepted.
        return responseCode/100 == 2;
    }

    @Override
    public void onHandleWork(Intent intent) {
        if (intent == null)
            return;

        if ("com.opera.android.apps.mini.crash.ACTION_FIND_LAST"
                .equals(intent.getAction())) {
            // FIND_LAST only queues an UPLOAD for the newest dump; the upload itself happens when
            // that second work item runs.
            uploadNextDump();
        } else if ("com.opera.android.apps.mini.crash.ACTION_UPLOAD"
                .equals(intent.getAction())) {
            processDumpFile(intent.getStringExtra("minidump_file"));
        }
    }

    /**
     * Find the first dump after sorting and schedule its upload
     */
    public final void uploadNextDump() {
        File[] dumps = new DumpFinder().listDumps(DumpFinder.minidumpPattern);
        Arrays.sort(dumps, DumpFinder.newestFirst);
        if (dumps.length == 0)
            return;

        // Only the newest dump is queued per pass; older dumps wait for later FIND_LAST work.
        File theDump = dumps[0];

        Context context = getApplicationContext();
        Intent service = new Intent(context, MinidumpUploadService.class);
        service.setAction("com.opera.android.apps.mini.crash.ACTION_UPLOAD");
        service.putExtra("minidump_file", theDump.getAbsolutePath());

        JobIntentService.enqueueWork(
                this, MinidumpUploadService.class, 2147483640, service);
    }
}
