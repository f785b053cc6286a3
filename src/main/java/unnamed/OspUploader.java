/*
 * Uploads buffered analytics batches from a background thread and reports the outcome. upload
 * gates on an atomic flag and waits for native and settings initialization. It then sends in
 * stages: the stored pending and current entries, any file list left by an earlier run, and
 * finally the on-disk batch files in size-limited rounds. Work touching the tracker runs on the
 * main thread through blocking calls; a RuntimeException from them whose cause is an
 * InterruptedException is rethrown as that InterruptedException, so interruption ends the upload.
 * Each stage yields an int status, and a status in isRetryableError's set lets the sent data be
 * deleted and the next stage run.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;

import com.opera.android.analytics.AvroDiagnositics;
import com.opera.android.analytics.BinaryOSPTracking;
import com.opera.android.analytics.DiagnosticLogEvent;
import com.opera.android.analytics.OSPUploaderWorker;
import com.opera.mini.pro.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public class OspUploader {

    /**
     * Passed as both callbacks when replaying a saved file list, where nothing must be recorded or
     * removed.
     */
    public static final ResultCallback<List<String>> noOpConsumer;
    /** The main thread's scheduler, where the blocking calls run the tracker's main-thread work. */
    public static final Scheduler MAIN_THREAD = new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
    /**
     * True while an upload is running; upload uses it so that only one runs at a time.
     */
    public static final AtomicBoolean uploading;

    /**
     * Carries an UnsatisfiedLinkError as a RuntimeException, so that uploadBatch can catch it and
     * map it to status -101.
     */
    public static class NativeLinkException extends RuntimeException {
        public NativeLinkException(final UnsatisfiedLinkError unsatisfiedLinkError) {
            super(unsatisfiedLinkError);
        }
    }

    public static Object blockingCall(Callable callable) {
        final BidSingle single = BidSingle.fromCallable(callable).subscribeOn(MAIN_THREAD);
        final BlockingGetObserver observer = new BlockingGetObserver<>();
        single.subscribe(observer);
        // Subscribes on the main thread (the tracker's prefs are main-thread only) and blocks the
        // calling thread until the single finishes.
        return observer.blockingGet();
    }

    /**
     * Built on blockingCall. An InterruptedException found as the cause of a RuntimeException is
     * rethrown itself; any other RuntimeException propagates unchanged.
     */
    public static <T> T callSafely(Callable<T> callable) throws InterruptedException {
        try {
            return (T) blockingCall((Callable) callable);
        } catch (RuntimeException ex) {
            Class<InterruptedException> clazz = InterruptedException.class;
            Throwable cause = ex.getCause();
            if (clazz.isInstance(cause)) {
                throw clazz.cast(cause);
            }
            throw ex;
        }
    }

    /**
     * Runs the runnable on the main thread and blocks until it completes, with the same
     * InterruptedException unwrapping as runUnwrapped.
     */
    public static void runSafely(Runnable runnable) throws InterruptedException {
        runUnwrapped(() -> Completable.fromAction(runnable::run).subscribeOn(MAIN_THREAD).await());
    }

    public static void runUnwrapped(Runnable runnable) throws InterruptedException {
        try {
            runnable.run();
        } catch (RuntimeException ex) {
            Class<InterruptedException> clazz = InterruptedException.class;
            Throwable cause = ex.getCause();
            if (clazz.isInstance(cause)) {
                throw clazz.cast(cause);
            }
            throw ex;
        }
    }

    /**
     * Only -5, -1 and -100 give true. Callers treat true as the go-ahead: uploaded files and
     * entries are deleted and the next stage runs. -5 comes back when there was nothing to send,
     * so an empty stage never stops the chain.
     */
    public static boolean isRetryableError(int code) {
        boolean result;
        if (code == -5 || code == -1 || code == -100) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Does nothing past the diagnostic event unless the enable_sync_account resource is true. A
     * first-time add enables automatic sync, requests a forced sync and flags the account. An
     * existing account is flagged if it was not yet flagged. The avro.osp.accounts counter rises
     * by one when a new flag reads back, or when the stored count is still 0.
     */
    public static void ensurePingAccount() {
        EventBus.post(new DiagnosticLogEvent(DiagnosticSource.PING, "Ping:ensure:sync"));
        final Context c = AppContext.context;
        if (c.getResources().getBoolean(R.bool.enable_sync_account)) {
            final Account account = new Account("com.opera.mini.pro", "com.opera.mini.pro.ping");
            final AccountManager accountManager = (AccountManager) c.getSystemService("account");
            boolean setUserData = false;
            boolean explicitly = false;
            try {
                explicitly = accountManager.addAccountExplicitly(account, (String) null, (Bundle) null);
            } catch (SecurityException ex) {
                // Without permission to add the account, the method returns without counting.
                return;
            }
            if (explicitly) {
                ContentResolver.setIsSyncable(account, "com.opera.mini.pro.ping.provider", 1);
                ContentResolver.setSyncAutomatically(account, "com.opera.mini.pro.ping.provider", true);
                final Bundle extras = new Bundle();
                extras.putBoolean("force", true);
                ContentResolver.requestSync(account, "com.opera.mini.pro.ping.provider", extras);
                accountManager.setUserData(account, "account.flagged", "1");
                setUserData = true;
            } else {
                try {
                    if (accountManager.getUserData(account, "account.flagged") == null) {
                        accountManager.setUserData(account, "account.flagged", "1");
                        if (accountManager.getUserData(account, "account.flagged") != null) {
                            setUserData = true;
                        }
                    } else if (AvroDiagnositics.getAccountCount() == 0L) {
                        setUserData = true;
                    }
                } catch (SecurityException ex3) {
                    CrashReporter.reportException(new BidException("SecurityException in get/setUserData", ex3));
                }
            }
            if (setUserData) {
                AvroDiagnositics.prefs.edit().putLong("avro.osp.accounts", AvroDiagnositics.getAccountCount() + 1L).apply();
            }
        }
    }

    /**
     * Only posts the cancel diagnostic event; this method changes no account or sync state.
     */
    public static void cancelPing() {
        EventBus.post(new DiagnosticLogEvent(DiagnosticSource.PING, "Ping:cancel:sync"));
    }

    public static byte[] readEntry(final BinaryOSPTracking binaryOSPTracking, final String key) throws Exception {
        final KeyValueCache cache = binaryOSPTracking.getPrefs();
        // Waits for the cache to load before reading. An absent key yields an empty array, which
        // uploadPending treats as nothing to send.
        cache.awaitLoaded();
        final Object value = cache.values.get(key);
        byte[] array;
        if (value != null) {
            array = (byte[])value;
        } else {
            array = null;
        }
        byte[] array2 = array;
        if (array == null) {
            array2 = new byte[0];
        }
        return array2;
    }

    public static byte[] readFileBytes(final StatsFileStore statsFileStore, final String fileName) {
        final File file = new File(statsFileStore.directory, fileName);
        // The read runs on the store's scheduler while the caller blocks for the bytes.
        final BidSingle single = BidSingle.fromCallable(() -> StatsFileStore.readFileBytes(file)).subscribeOn(statsFileStore.scheduler);
        final BlockingGetObserver observer = new BlockingGetObserver<>();
        single.subscribe(observer);
        return (byte[]) observer.blockingGet();
    }

    public static void removeEntry(final BinaryOSPTracking binaryOSPTracking, final String key) {
        final KeyValueCache cache = binaryOSPTracking.getPrefs();
        cache.remove(key);
        cache.flushIfDirty();
    }

    public static void flush(final BinaryOSPTracking binaryOSPTracking) {
        binaryOSPTracking.batcher.flush();
    }

    public static Completable createUploadTask(final BinaryOSPTracking binaryOSPTracking) throws Exception {
        return binaryOSPTracking.stateHolder.upload(true);
    }

    /**
     * commit writes synchronously, so the list of files about to be sent is stored before the
     * upload starts. The next run can replay that list if this one stops early.
     */
    public static void saveUploadFiles(final SharedPreferences sharedPreferences, final List list) {
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        AppUtils2.putStringCollection(editor, "upload_files", list);
        editor.commit();
    }

    public static BinaryOSPTracking.EncodedBatch sendBatch(BinaryOSPTracking binaryOSPTracking, ProtoMessage protoMessage) throws Exception {
        try {
            // An UnsatisfiedLinkError from encoding becomes a NativeLinkException, which
            // uploadBatch maps to -101.
            return binaryOSPTracking.encode(protoMessage);
        } catch (UnsatisfiedLinkError error) {
            throw new NativeLinkException(error);
        }
    }

    public static OspPostRequest createUploadRecord(final BinaryOSPTracking.EncodedBatch batch, final byte[] array) throws Exception {
        // Posts to the first URL of the batch, so an empty URL list throws. The request is
        // returned already submitted, and uploadBatch waits on its latch.
        final OspPostRequest ospPostRequest = new OspPostRequest(batch.urls.get(0), batch.contentType, array);
        ((NetworkClient) AppContext.getNetworkClient()).submit(ospPostRequest);
        return ospPostRequest;
    }

    public static void startUploadWorker() {
        OSPUploaderWorker.schedule();
    }

    /**
     * Reads files in list order into one merged message until the byte total reaches maxBytes,
     * then sends it. On a status in isRetryableError's set, it deletes exactly the files that were
     * merged. Files that fail to parse or to read are deleted and skipped; a missing file is not
     * reported. Returns -5 when no file could be read.
     */
    public static int uploadFiles(final SharedPreferences sharedPreferences, final BinaryOSPTracking binaryOSPTracking, List<String> list, final long maxBytes, final ResultCallback<List<String>> beforeUpload, final ResultCallback<List<String>> afterUpload) throws InterruptedException {
        final StatsFileStore store = binaryOSPTracking.dispatcher;
        final ArrayList<String> readFiles = new ArrayList<String>(list.size());
        Pair<ProtoMessage, List<String>> pair = null;
        ProtoMessage merged = null;
        int totalBytes = 0;
        // The limit is checked before each read, so the last file may overshoot. With maxBytes 100
        // and three 60-byte files, two are read (60, then 120) and the loop stops.
        for (int i = 0; i < list.size() && totalBytes < maxBytes; ++i) {
            final String fileName = list.get(i);
            try {
                byte[] fileBytes;
                try {
                    fileBytes = readFileBytes(store, fileName);
                } catch (RuntimeException ex) {
                    // unwrap checked exceptions carried out of the blocking read
                    final Throwable cause = ex.getCause();
                    if (IOException.class.isInstance(cause)) {
                        throw IOException.class.cast(cause);
                    }
                    if (InterruptedException.class.isInstance(cause)) {
                        throw InterruptedException.class.cast(cause);
                    }
                    throw ex;
                }
                final ProtoMessage message = binaryOSPTracking.parseMessage(fileBytes);
                if (message != null) {
                    if (merged == null) {
                        merged = message;
                    } else {
                        merged.mergeFrom(message);
                    }
                    totalBytes += fileBytes.length;
                    readFiles.add(fileName);
                }
                else {
                    store.deleteFile(fileName).subscribe();
                }
            }
            catch (InterruptedIOException ex) {
                // InterruptedIOException extends IOException, so it is caught first, ending the
                // upload instead of deleting the file.
                throw new InterruptedException();
            }
            catch (IOException ex2) {
                store.deleteFile(fileName).subscribe();
                if (!(ex2 instanceof FileNotFoundException)) {
                    CrashReporter.reportWithSampling((Throwable)ex2, 1.0f);
                }
            }
        }
        if (!readFiles.isEmpty()) {
            pair = new Pair<>(merged, readFiles);
        }
        int uploadBatch = -5;
        if (pair != null) {
            // beforeUpload runs before sending so the file list can be saved; afterUpload runs
            // only after the files are deleted.
            beforeUpload.onResult(pair.second);
            uploadBatch = uploadBatch(binaryOSPTracking, pair.first);
            if (isRetryableError(uploadBatch)) {
                final List<String> second = pair.second;
                runUnwrapped(() -> new FlatMapCompletable<>(new IterableObservable<>(second), store::deleteFile, false).await());
                afterUpload.onResult(pair.second);
                // Clearing the saved list keeps the next run from replaying files that were
                // already handled.
                sharedPreferences.edit().remove("upload_files").commit();
            }
        }
        return uploadBatch;
    }

    /**
     * Encodes on the main thread, then submits a POST and waits on this thread for its result
     * code. Returns -5 when the build mode is NONE and nothing is sent, -100 when the batch bytes
     * cannot be read, and -101 when encoding hits a native link failure.
     */
    public static int uploadBatch(final BinaryOSPTracking binaryOSPTracking, final ProtoMessage protoMessage) throws InterruptedException {
        try {
            final BinaryOSPTracking.EncodedBatch batch = callSafely(() -> sendBatch(binaryOSPTracking, protoMessage));
            try {
                final byte[] array = batch.getBytes();
                OspPostRequest request;
                if (BrowserConstants.MODE != BrowserConstants.BuildMode.NONE) {
                    request = callSafely(() -> createUploadRecord(batch, array));
                } else {
                    request = null;
                }
                if (request != null) {
                    request.doneLatch.await();
                    return request.resultCode;
                }
                return -5;
            }
            catch (IOException ex) {
            }
            return -100;
        }
        catch (NativeLinkException ex2) {
            return -101;
        }
    }

    /**
     * Sends the batch stored under key. An empty entry returns -5 without touching storage. A
     * stored entry is parsed and sent, or gives -100 when it cannot be parsed. On -5, -1 or -100
     * the entry is removed on the main thread, so an unparsable entry is dropped rather than kept.
     */
    public static int uploadPending(final BinaryOSPTracking binaryOSPTracking, final String key) throws InterruptedException {
        final byte[] array = callSafely(() -> readEntry(binaryOSPTracking, key));
        if (array.length > 0) {
            final ProtoMessage message = binaryOSPTracking.parseMessage(array);
            int result;
            if (message != null) {
                result = uploadBatch(binaryOSPTracking, message);
            } else {
                result = -100;
            }
            if (isRetryableError(result)) {
                runSafely(() -> removeEntry(binaryOSPTracking, key));
            }
            return result;
        }
        return -5;
    }

    /**
     * Loads the native library, rethrowing any exception as IllegalStateException, and initializes
     * browser settings. It then blocks until the settings load task finishes; an interrupt ends
     * that wait early.
     */
    public static void waitForInit() {
        try { NativeLibraryLoader.INSTANCE.init(AppContext.context); } catch (Exception e) { throw new IllegalStateException(e); }
        BrowserSettingsUtils.init();
        final AsyncLoadSaveTask.LoadTask impl = BrowserSettingsUtils.nativeHelper.loadTask;
        if (impl == null) {
            throw null;
        }
        try {
            impl.doneLatch.await();
        } catch (InterruptedException ex) {}
    }

    public static boolean upload() {
        // Every blocking call below waits for work posted to the main thread, so calling this on
        // the main thread would wait on itself.
        MainThread.assertNotMainThread();
        if (!OspUploader.uploading.compareAndSet(false, true)) {
            // A concurrent call returns true at once without uploading.
            return true;
        }
        boolean done = false;
        try {
            runSafely(OspUploader::waitForInit);
            final SharedPreferences sharedPreferences = AppContext.context.getSharedPreferences(DiscoverSettingsKey.OSP_UPLOAD.prefName, Context.MODE_PRIVATE);
            final long elapsedRealtime = SystemClock.elapsedRealtime();
            final BinaryOSPTracking tracking = BinaryOSPTracking.instance;
            final StatsFileStore store = tracking.dispatcher;
            try {
                final int maxCacheBytes = ((MiniSettingsChannel.Settings2) MiniSettingsChannel.getInstance().getValue()).maxCacheBytes;
                runSafely(tracking::initialize);
                runUnwrapped(() -> flush(tracking));
                // The pending entry goes first; the current entry is tried only when that status
                // is in isRetryableError's set.
                int status = uploadPending(tracking, "OspPending");
                if (isRetryableError(status)) {
                    status = uploadPending(tracking, "OspCurrent");
                }
                final List<String> stringList = AppUtils2.getStringList(sharedPreferences, "upload_files", null);
                if (stringList != null) {
                    // Files saved by an unfinished run are sent with no byte limit, whatever the
                    // status so far, and this result replaces it. The no-op callbacks leave the
                    // saved list alone until uploadFiles clears it.
                    status = uploadFiles(sharedPreferences, tracking, new ArrayList<String>(stringList), Integer.MAX_VALUE, OspUploader.noOpConsumer, OspUploader.noOpConsumer);
                }
                if (isRetryableError(status)) {
                    // callSafely runs here, when the method reference is created, and builds the
                    // upload Completable on the main thread; only its await runs inside
                    // runUnwrapped.
                    runUnwrapped(callSafely(() -> createUploadTask(tracking))::await);
                    final List<String> listFileNames = store.listFileNames();
                    // Each round sends up to maxCacheBytes of files, and afterUpload removes the
                    // sent names from the list. If a round removes nothing, for example because no
                    // file could be read, the loop stops instead of repeating.
                    while (listFileNames.size() > 0 && isRetryableError(status)) {
                        final int sizeBefore = listFileNames.size();
                        status = uploadFiles(sharedPreferences, tracking, listFileNames, maxCacheBytes, files -> saveUploadFiles(sharedPreferences, files), listFileNames::removeAll);
                        if (listFileNames.size() == sizeBefore) {
                            break;
                        }
                    }
                }
                final int finalStatus = status;
                runSafely(() -> tracking.recordResult(finalStatus, SystemClock.elapsedRealtime() - elapsedRealtime));
                // The result is true exactly when the last status is in isRetryableError's set; an
                // interrupted run returns false.
                done = isRetryableError(status);
            } catch (InterruptedException ex) {
                // -7 reports an interrupted upload
                MainThread.post(() -> tracking.recordResult(-7, SystemClock.elapsedRealtime() - elapsedRealtime));
            }
        } catch (InterruptedException ex) {
            // interrupted while waiting for initialization
        } finally {
            // The flag is cleared on every exit, including a RuntimeException.
            OspUploader.uploading.set(false);
        }
        return done;
    }

    static {
        noOpConsumer = (list) -> {};
        uploading = new AtomicBoolean(false);
    }
}
