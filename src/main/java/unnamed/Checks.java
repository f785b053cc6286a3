/*
 * Static helpers of two kinds: argument and index checks with lenient "%s" message formatting,
 * hashing and memoizing suppliers, plus the staged start-up of the application. Each public static
 * boolean is a process-wide guard, set before its stage's work, so onApplicationCreate,
 * initBaseServices, initDownloads, initNativeLibrary and initFacebookSdk can be called repeatedly.
 * initFacebookSdk pulls in the other stages, and initDownloads and initNativeLibrary call
 * initBaseServices first. Progress is published as FeatureFlags2 bits through setFlag, and
 * dependent work is queued with runWhenFlagsSet on a bit mask. Migration status lives in the
 * DATA_MIGRATION preferences as per-category version numbers.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import android.os.Build;
import android.os.Debug;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.android.installreferrer.api.InstallReferrerClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.opera.android.PushedContentHandler;
import com.opera.android.browser.cookies_sync.CookiesSyncManager;
import com.opera.android.downloads.DownloadManager;
import com.opera.android.loc.Localize;
import com.opera.android.news.newsfeed.internal.NotificationsRequestWorker;
import com.opera.android.notifications.FacebookNotifications;
import com.opera.android.utilities.ProcessInfoProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;
import org.chromium.base.CommandLine;
import org.chromium.base.PathUtils;
import kotlin.jvm.internal.Reflection;

/**
 * Every member is static; the boolean fields below are shared by the start-up methods.
 */
public class Checks {
    /**
     * Set by onApplicationCreate before its work runs. A second call returns at once, which also
     * keeps startKoin from throwing KoinStartedException on a repeat.
     */
    public static boolean applicationStarted;
    /**
     * Guard for initDownloads. It is set before the work, so a step that throws is not retried on
     * the next call.
     */
    public static boolean downloadsStarted;
    /**
     * Set inside onApplicationCreate's browser-process branch so the connectivity monitor,
     * NetworkStateManager and NewsBarNotifier are started at most once.
     */
    public static boolean deviceIdleReceiverRegistered;
    /**
     * Guard for initBaseServices, which several start-up methods call; only the first call gets
     * past MainThread.init().
     */
    public static boolean contextInitialized;
    /**
     * Guards the BuildInfo.getProxy and initNativeLibrary step inside initFacebookSdk.
     */
    public static boolean facebookInitialized;
    /**
     * Guard for initFacebookSdk; set before any of its steps run.
     */
    public static boolean analyticsInitialized;
    /**
     * Guards the channel, cookie-sync and Facebook cookie-settings setup in initBaseServices.
     */
    public static boolean migrationDone;
    /**
     * Guard for initNativeLibrary.
     */
    public static boolean pathUtilsInitialized;

    /**
     * Accepts 0 <= start <= end <= size. On failure the message names the first bad part, in this
     * order: start outside [0, size], then end outside [0, size], then end before start. For (2,
     * 1, 5) both are in range, so the text is "end index (1) must not be less than start index
     * (2)". For (0, 0, -1) the start check reaches badPositionIndex with a negative size, which
     * throws IllegalArgumentException "negative size: -1" instead.
     */
    public static void checkFromToIndexes(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException(start >= 0 && start <= size
                    ? end >= 0 && end <= size
                    ? lenientFormat("end index (%s) must not be less than start index (%s)", Integer.valueOf(end),
                    Integer.valueOf(start)) : badPositionIndex(end, size, "end index") : badPositionIndex(start, size, "start index"));
        }
    }

    /**
     * Identity is tested first, so two nulls are equal and the same object never calls equals.
     * Otherwise object1.equals(object2) decides, and a null first argument against a non-null
     * second gives false.
     */
    public static boolean areEqualOrBothNull(@NullableDecl Object object1, @NullableDecl Object object2) {
        return object1 == object2 || object1 != null && object1.equals(object2);
    }

    /**
     * Element-index check: the valid range is 0 <= index < size, so size 0 rejects every index. A
     * negative index is reported first. A non-negative index with a negative size throws
     * IllegalArgumentException rather than IndexOutOfBoundsException. For (3, 3) the message is
     * "index (3) must be less than size (3)".
     */
    public static int checkIndexLessThan(int index, int size) {
        if (index >= 0 && index < size) {
            return index;
        }
        String message;
        if (index >= 0) {
            if (size < 0) {
                String sizeMessage = StringConcat.concatInt(26, "negative size: ", size);
                throw new IllegalArgumentException(sizeMessage);
            }
            message = formatLeniently("%s (%s) must be less than size (%s)", "index", index, size);
        } else {
            message = formatLeniently("%s (%s) must not be negative", "index", index);
        }
        throw new IndexOutOfBoundsException(message);
    }

    /**
     * Sum of the element hash codes with null counted as 0, so iteration order does not change the
     * result, and int addition wraps on overflow. For the Integers {1, 2, null} the result is 1 +
     * 2 + 0 = 3.
     */
    public static int hashCodeOfSet(Set<?> set) {
        int hashCode = 0;
        for (Object element : set) {
            // The double bitwise NOT cancels itself and leaves the sum as it is.
            hashCode = ~~(hashCode + (element != null ? element.hashCode() : 0));
        }
        return hashCode;
    }

    /**
     * Fills each "%s" in the template with the next argument, left to right; no other specifier is
     * recognised. For ("%s (%s) must be less than size (%s)", "index", 5, 3) the result is "index
     * (5) must be less than size (3)".
     */
    public static String formatLeniently(@NullableDecl String template, @NullableDecl Object... args) {
        int argIndex = 0;
        // Turns every argument into a String in place, so an array passed in directly is left
        // holding the converted values. null becomes "null".
        for (int index = 0; index < args.length; index++) {
            Object arg = args[index];
            if (arg == null) {
                arg = "null";
            } else {
                try {
                    arg = arg.toString();
                } catch (Exception e) {
                    String className = arg.getClass().getName();
                    String hash = Integer.toHexString(System.identityHashCode(arg));
                    int capacity = StringConcat.addLength(hash, className.length() + 1);
                    String objectName = new StringBuilder(capacity).append(className).append('@').append(hash).toString();
                    Logger logger = Logger.getLogger("com.google.common.base.Strings");
                    Level level = Level.WARNING;
                    String message = String.valueOf(objectName);
                    logger.logp(level, "com.google.common.base.Strings", "lenientToString",
                            message.length() != 0 ? "Exception during lenientFormat for ".concat(message)
                            : new String("Exception during lenientFormat for "), e);
                    String exceptionName = e.getClass().getName();
                    int length = StringConcat.addLength(objectName, 9);
                    arg = StringConcat.newBuilder(exceptionName.length() + length, "<", objectName, " threw ", exceptionName).append(">").toString();
                }
            }
            args[index] = arg;
        }
        int templateLength = template.length();
        // Presizes the builder at 16 characters per argument plus the template length. This only
        // avoids regrowth and does not limit the output.
        int builderCapacity = args.length * 16 + templateLength;
        StringBuilder builder = new StringBuilder(builderCapacity);
        int templateStart = 0;
        // Stops at the first missing placeholder. With more placeholders than arguments the
        // leftover "%s" text stays in the output, so ("%s and %s", "x") gives "x and %s".
        for (; argIndex < args.length; argIndex++) {
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            // Copies the literal text between the previous placeholder and this one.
            builder.append(template, templateStart, placeholderStart);
            builder.append(args[argIndex]);
            // Moves past the two characters of "%s".
            templateStart = placeholderStart + 2;
        }
        // Appends whatever template text follows the last filled placeholder.
        builder.append(template, templateStart, template.length());
        // arguments without a placeholder are appended in square brackets
        if (argIndex < args.length) {
            // For ("a %s", 1, 2) the loop fills one placeholder and this adds the rest, giving "a
            // 1 [2]".
            builder.append(" [");
            builder.append(args[argIndex]);
            for (int rest = argIndex + 1; rest < args.length; rest++) {
                builder.append(", ");
                builder.append(args[rest]);
            }
            builder.append(']');
        }
        return builder.toString();
    }

    /**
     * Same rule and message order as checkFromToIndexes, built with formatLeniently and
     * describeBadPositionIndex. For (-1, 3, 5) the start check fails first, giving "start index
     * (-1) must not be negative"; for (0, 7, 5) the text is "end index (7) must not be greater
     * than size (5)".
     */
    public static void checkPositionIndexes(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException(start >= 0 && start <= size
                    ? end >= 0 && end <= size
                    ? formatLeniently("end index (%s) must not be less than start index (%s)", Integer.valueOf(end),
                    Integer.valueOf(start)) : describeBadPositionIndex(end, size, "end index") : describeBadPositionIndex(start, size, "start index"));
        }
    }

    /**
     * Same test as areEqualOrBothNull: equal(null, null) is true, equal(null, x) is false, and
     * otherwise object1.equals decides.
     */
    public static boolean equal(@NullableDecl Object object1, @NullableDecl Object object2) {
        return object1 == object2 || object1 != null && object1.equals(object2);
    }

    /**
     * Position check: index may equal size, so for size 3 the indexes 0 to 3 pass, and 4 fails
     * with "index (4) must not be greater than size (3)".
     */
    public static int checkPositionIndex(int index, int size) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(badPositionIndex(index, size, "index"));
        }
        return index;
    }

    /**
     * Builds the message only and is called after a position check has failed. A negative index
     * wins over a negative size, so (-2, -1) gives "desc (-2) must not be negative", while (2, -1)
     * throws IllegalArgumentException. A null desc prints as "null".
     */
    public static String badPositionIndex(int index, int size, @NullableDecl String desc) {
        if (index < 0) {
            return lenientFormat("%s (%s) must not be negative", desc, index);
        }
        if (size < 0) {
            throw new IllegalArgumentException(StringConcat.concatInt(26, "negative size: ", size));
        }
        return lenientFormat("%s (%s) must not be greater than size (%s)", desc, index, size);
    }

    /**
     * String.valueOf turns a null message into the text "null", so the exception always carries a
     * message.
     */
    public static void checkState(boolean expression, @NullableDecl Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }

    /**
     * Same rule as checkPositionIndex (0 <= index <= size), with the message from
     * describeBadPositionIndex.
     */
    public static int checkIndexAtMost(int index, int size) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(describeBadPositionIndex(index, size, "index"));
        }
        return index;
    }

    /** Starts the application-level services once the EULA is accepted (see initBaseServices). */
    public static void attachApplication(Application application) {
        initBaseServices(application);
    }

    public static void initBaseServices(Context context) {
        MainThread.init();
        // contextInitialized is set before any of the work below, so an exception later on leaves
        // the rest of this setup undone for the life of the process.
        if (contextInitialized) {
            return;
        }
        contextInitialized = true;
        // The value comes from isFirstRun, giving four cases. A first run with migration available
        // starts StartupAsyncTask with TRUE. A first run without it sets flag 8, and so does a
        // later run without it. A later run with migration available does neither.
        boolean hintsAllowed = PreferenceStore2.getSettingsManager().isFirstRun();
        if (hintsAllowed) {
            if (MiscUtils.isMigrationAvailable(context)) {
                TaskRunner3.executeOnDefaultSafely(new StartupAsyncTask(), new Boolean[]{Boolean.TRUE});
            } else {
                FeatureFlags2.setFlag(8);
            }
        } else if (!MiscUtils.isMigrationAvailable(context)) {
            FeatureFlags2.setFlag(8);
        }

        // With data collection on, flag 32 is set now. Otherwise startInstallReferrer is queued
        // behind mask 1, and it sets flag 32 itself when connecting throws SecurityException.
        if (isDataCollectionEnabled()) {
            FeatureFlags2.setFlag(32);
        } else {
            FeatureFlags2.runWhenFlagsSet(Checks::startInstallReferrer, 1);
        }

        if (!migrationDone) {
            migrationDone = true;
            AppContext.getAnalyticsHandle();
            NotificationChannels.register();
            // Walks every PushChannel constant in declaration order. Channel.getInstance is called
            // for its effect; the returned instance is not kept here.
            PushChannel[] channelTypes = PushChannel.values();
            for (int i = 0; i < channelTypes.length; i++) {
                PushChannel channelType = channelTypes[i];
                Channel.ChannelFactory factory = channelType.factory;
                // Channel types without a factory (NoFactory) are skipped, so no instance is created for
                // them.
                if (factory != NoFactory.INSTANCE) {
                    Channel.getInstance(channelType, factory);
                }
            }

            AppContext.addPushChannels();
            CookiesSyncManager.getInstance();

            // The cookie settings are filled in only while still null, with
            // notifications::createSettings as the factory for the FACEBOOK_COOKIE_TYPE channel.
            // The cast expects that channel's instance to be a CookieSettings.
            final FacebookNotifications notifications = AppContext.getFacebookNotifications();
            if (notifications.cookieSettings == null) {
                notifications.cookieSettings = (FacebookNotifications.CookieSettings) Channel.getInstance(
                        FacebookNotifications.FACEBOOK_COOKIE_TYPE, notifications::createSettings);
            }
        }

        // Runs on the first call of initBaseServices, whether or not the migrationDone block ran.
        BrowserSettingsUtils.init();

        // The Bream stage of BackgroundInitTask is queued behind mask 297 rather than run now, so
        // it waits on flags set by this and the other start-up methods.
        FeatureFlags2.runWhenFlagsSet(new BackgroundInitTask(BackgroundInitTask.InitStage.Bream), 297);
    }

    /**
     * Process start-up entry, run once per process under applicationStarted. Work for every
     * process comes first: Koin, the crash handler, the native util library and the command line.
     * The rest is limited to the browser process, where services, schedulers, receivers and
     * analytics are started in order.
     */
    public static void onApplicationCreate(Application application) {
        Context context = application;
        MainThread.init();

        if (applicationStarted) {
            return;
        }
        applicationStarted = true;
        // startKoin throws KoinStartedException if a global Koin app already exists, so it must
        // stay behind the applicationStarted guard.
        startKoin(application);

        if (AppContext.getCrashReporter() != null) {
            // The previous default handler is stored before the reporter is installed, so the
            // reporter keeps the handler it replaced. Swapping the two handler lines would make it
            // store itself.
            CrashReporter crashReporter = AppContext.getCrashReporter();
            File dumpDirectory = new DumpFinder().getDumpDirectory();
            // the dump directory is made accessible to the owner only
            if ((!dumpDirectory.exists() || !dumpDirectory.isDirectory()) && FileNameUtils.isUsableFile(dumpDirectory)) {
                dumpDirectory.setReadable(false, false);
                dumpDirectory.setWritable(false, false);
                dumpDirectory.setReadable(true, true);
                dumpDirectory.setWritable(true, true);
            }
            crashReporter.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(crashReporter);
        }

        TaskRunner3.ensureRejectionHandler(TaskRunner3.THREAD_POOL_EXECUTOR);

        // Loading the util library sets flag 1 on success. Any Throwable, including a link error,
        // sets flag 4096 instead and is reported unless SystemUtils.filesDirContainsDot() is true.
        // Start-up carries on in both cases.
        try {
            NativeLibraryLoader.INSTANCE.init(application);
            NativeLibraryLoader.loadLibrary("util");
            FeatureFlags2.setFlag(1);
        } catch (Throwable t) {
            if (!SystemUtils.filesDirContainsDot()) {
                CrashReporter.reportException(t);
            }
            FeatureFlags2.setFlag(4096);
        }

        if (ProcessInfoProvider.isBrowserProcess()) {
            ReportState.init();
            Localize.applyCurrentLocale(application.getResources());
        }

        // Non-browser processes learn their name from /proc/self/cmdline. For
        // "com.example.app:sandbox" followed by NUL bytes, the filter drops the dots and NULs to
        // give "comexampleapp:sandbox", and the text after ':' leaves "sandbox". A name with no
        // ':' is stored whole after filtering.
        if (!ProcessInfoProvider.isBrowserProcess()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader("/proc/self/cmdline"));
                String cmdline = reader.readLine();
                if (cmdline != null) {
                    // keep only the part after the ':' process suffix separator
                    cmdline = cmdline.replaceAll("[^:a-zA-Z0-9_]", "");
                    int processSuffixIndex = cmdline.indexOf(':');
                    if (processSuffixIndex >= 0) {
                        cmdline = cmdline.substring(processSuffixIndex + 1);
                    }
                    ProcessInfoProvider.processName.set(cmdline);
                }
            } catch (FileNotFoundException ignored) {
            } catch (IOException ignored) {
            } finally {
                // Read errors are ignored and leave processName unchanged; the reader is closed
                // whenever it was opened.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }

        if (CommandLine.a.get() == null) {
            CommandLine.a javaCommandLine = new CommandLine.a(null);
            CommandLine previous = CommandLine.a.getAndSet(javaCommandLine);
            if (previous != null && previous.d()) {
                CommandLine.nativeReset();
            }
            CommandLine.b().a("enable-crash-reporter");
        }

        if (ProcessInfoProvider.isBrowserProcess()) {
            // Debug.waitForDebugger blocks this thread until a Java debugger attaches, and it is
            // called only when the "wait-for-java-debugger" switch is present.
            if (CommandLine.b().c("wait-for-java-debugger")) {
                Debug.waitForDebugger();
            }

            ((ExecutorsProvider) AppContext.getExecutors()).computationExecutor.execute(WarmupTask.INSTANCE);
            FileNameUtils.isUsableFile(application.getCacheDir());
            if (!deviceIdleReceiverRegistered) {
                deviceIdleReceiverRegistered = true;
                // The network monitor listens from here on; the start below tells it the idle mode,
                // and its refresh hands the network to the captive-portal check.
                AppContext.getConnectivityMonitor().initialize();
                NetworkStateManager receiver = AppContext.getNetworkStateManager();
                receiver.start();
                // The device-idle broadcast exists from API 23 (M), so older devices register no
                // idle-mode receiver.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    receiver.context.registerReceiver(receiver.receiver, new IntentFilter("android.os.action.DEVICE_IDLE_MODE_CHANGED"));
                }
                NewsBarNotifier.getInstance().initialize(AppContext.context);
            }

            PreferenceStore2.getSettingsManager();
            WebViewHelper.initPaths(application);

            if (DeviceMarkStore.instance == null) {
                DeviceMarkStore.instance = new DeviceMarkStore();
            }

            // With these settings keepAliveSeconds is min(32, 50) = 32, no retries are made, and
            // maxRequests is 2147483638, nine below Integer.MAX_VALUE.
            ThreadedLoader.Config config = new ThreadedLoader.Config();
            config.keepAliveSeconds = Math.min(32, 50);
            config.retryCount = 0;
            config.maxRequests = 2147483638;
            JobScheduler.start(application, new ThreadedLoader(config));

            if (PreferenceStore2.getSettingsManager() == null) {
                throw null;
            }
            // hints.allowed is written with the isFirstRun value. apply() updates the in-memory
            // preferences now and writes to disk in the background.
            boolean enabled = PreferenceStore2.getSettingsManager().isFirstRun();
            MiscUtils.getHintsPreferences().edit().putBoolean("hints.allowed", enabled).apply();

            // OspManager is created only once, with its storage under files/ospStorage; later
            // calls keep the existing instance.
            File storageFolder = new File(application.getFilesDir(), "ospStorage");
            ExecutorFactory2 executorProvider = AppContext.getExecutors();
            DispatcherProvider scheduler = AppContext.getDispatcherProvider();
            if (OspManager.instance == null) {
                OspManager.instance = new OspManager(executorProvider, scheduler, storageFolder);
            }

            NotificationChannels.register();

            // The favorite bar refresh waits behind mask 524288, and the lambda captures the
            // application as its context.
            FeatureFlags2.runWhenFlagsSet(() -> FavoriteBarManager.requestRefresh(context), 524288);
            AppLifecycleHandler.getInstance().attach(application);

            if (NotificationsRequestWorker.canPoll()) {
                NotificationsRequestWorker.schedulePoll();
            }

            Intent startIntent = new Intent("com.opera.android.action.APP_START");
            // setPackage limits the APP_START broadcast to receivers in this app's own package.
            startIntent.setPackage(application.getPackageName());
            application.sendBroadcast(startIntent);

            AppContext.getNewsFeedSettings().setEnabled(NewsApps.App.OperaNews, true);
            AppContext.getNewsFeedSettings().setEnabled(NewsApps.App.OperaNewsLite, true);
            StartupHooks.run();

            SystemUtils.initTaskReporting();

            // Analytics settings are switched off first; Firebase collection is switched on at the
            // end, and only when data collection is enabled.
            AppContext.getAnalyticsSettings().setEnabled(false);
            if (AppContext.getSettingsManager() == null) {
                throw null;
            }
            // Id3Tagger is created once and registered on the EventBus in the same step that
            // stores it.
            if (Id3Holder.instance == null) {
                EventBus.register(Id3Holder.instance = new Id3Tagger());
            }

            if (isDataCollectionEnabled()) {
                enableAnalyticsCollection(application);
            }
        }
    }

    /**
     * Before Lollipop the result is always UpdateManager2. Otherwise bit 4 of the current feature
     * config flags decides: flags 6 gives 6 & 4 = 4 and an UpdateManager backed by the
     * IN_APP_UPDATE preferences, while flags 3 gives 0 and UpdateManager2.
     */
    public static ViewModelContract createUpdateStorage() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return new UpdateManager2();
        }
        ViewModelContract storage;
        if ((FeatureConfigStore.getInstance().getCurrent().flags & 4) != 0) {
            DiscoverSettingsKey key = DiscoverSettingsKey.IN_APP_UPDATE;
            SharedPreferences preferences = AppContext.context.getSharedPreferences(key.prefName, Context.MODE_PRIVATE);
            storage = new UpdateManager(preferences);
        } else {
            storage = new UpdateManager2();
        }
        return storage;
    }

    public static <T extends RoomDatabase> RoomDatabase.Builder<T> databaseBuilder(Context context, Class<T> klass, String name) {
        // Rejects a name that is empty after trim, such as "   ", before Room is asked. Any other
        // name is passed through unchanged.
        if (name.trim().length() == 0) {
            throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
        }
        return Room.databaseBuilder(context, klass, name);
    }

    /**
     * Runs once under downloadsStarted and first makes sure initBaseServices has run. It registers
     * the download manager's connection listener, resolves the default download location on the
     * disk executor, and loads stored downloads from the downloads directory on DownloadStorage's
     * executor. Last, it queues the manager's startup runnable behind mask 16.
     */
    public static void initDownloads() {
        MainThread.init();

        if (downloadsStarted) {
            return;
        }
        downloadsStarted = true;
        initBaseServices(AppContext.context);
        DownloadManager downloadManager = AppContext.getDownloadManager();
        EventBus.register(downloadManager.new ConnectionListener());

        // The runnable is read here but queued only at the end, after the loaders have been
        // posted.
        DownloadManager.StartupRunnable startupRunnable = downloadManager.startupRunnable;
        new DownloadManager.DefaultLocationTask().executeOnExecutor(((ExecutorsProvider) AppContext.getExecutors()).diskExecutor, new Void[0]);

        PendingRequests pendingRequests = PendingRequests.INSTANCE;
        DownloadStorage storage = pendingRequests.saveHandler;
        // The callback holder wraps PendingRequests.INSTANCE, whose saveHandler is the storage the
        // loader reads.
        DownloadCallbackHolder callbackHolder = new DownloadCallbackHolder(pendingRequests);
        MainThread.init();
        File dir = AppContext.getDownloadsDir();
        DownloadStorage.executor.execute(new DownloadsLoader(storage, dir, callbackHolder));

        FeatureFlags2.runWhenFlagsSet(startupRunnable, 16);
    }

    public static void enableAnalyticsCollection(Context context) {
        // Posts a SetCollectionEnabledTask carrying TRUE to the analytics client's executor, so
        // the change happens asynchronously and this returns at once.
        AnalyticsClient client = FirebaseAnalytics.getInstance(context).a;
        Boolean enabled = Boolean.TRUE;
        SetCollectionEnabledTask task = new SetCollectionEnabledTask(client, enabled);
        client.executor.execute(task);
    }

    public static String getLegacyUuid() {
        DiscoverSettingsKey key = DiscoverSettingsKey.DATA_MIGRATION;
        // Returns null when no legacy UUID has been stored.
        return AppContext.context.getSharedPreferences(key.prefName, Context.MODE_PRIVATE).getString("user.legacy_uuid", null);
    }

    public static boolean hasDeclinedData() {
        DiscoverSettingsKey key = DiscoverSettingsKey.DATA_MIGRATION;
        // A missing "user.decline" value reads as 0, so the user counts as not having declined
        // until a non-zero value is written.
        return AppContext.context.getSharedPreferences(key.prefName, Context.MODE_PRIVATE).getInt("user.decline", 0) != 0;
    }

    public static boolean isMigrationNeeded() {
        // True only when hasMigrationFlag(BREAM_FILES) is false, meaning its stored version equals
        // BREAM_FILES.version, and the user has not declined.
        return !hasMigrationFlag(Installer.DataCategory.BREAM_FILES) && !hasDeclinedData();
    }

    public static boolean isDataCollectionEnabled() {
        // Reads the setting on every call; nothing is cached here.
        return PreferenceStore2.getSettingsManager().isDataCollectionEnabled();
    }

    public static void startInstallReferrer() {
        // The new client is kept in ByteUtils.installReferrerClient before connecting. A
        // SecurityException from startConnection is swallowed and sets flag 32 instead.
        InstallReferrerClient client = ByteUtils.installReferrerClient = InstallReferrerClient.newBuilder(AppContext.context).build();
        try {
            client.startConnection(new InstallReferrerListener());
        } catch (SecurityException ignored) {
            FeatureFlags2.setFlag(32);
        }
    }

    public static void initNativeLibrary() {
        // Runs once under pathUtilsInitialized and calls initBaseServices first. The PathUtils
        // setup runs only when getAndSet(true) returns false, so only on the first such call. If
        // the native library loader is not initialized, the method stops there without setting
        // flag 4 or queuing the two native tasks.
        if (pathUtilsInitialized) {
            return;
        }
        pathUtilsInitialized = true;
        Context context = AppContext.context;
        initBaseServices(context);
        if (!PathUtils.a_5.getAndSet(true)) {
            PathUtils.d = "opera";
            PathUtils.c = context.getApplicationContext();
            (PathUtils.b = new PathLoadTask()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
        if (!NativeLibraryLoader.INSTANCE.isInitialized()) {
            return;
        }
        // Flag 4 is set before the MainLibInit stage is queued behind mask 529 and
        // NativeLibraryLoadTask behind mask 5.
        FeatureFlags2.setFlag(4);
        FeatureFlags2.runWhenFlagsSet(new BackgroundInitTask(BackgroundInitTask.InitStage.MainLibInit), 529);
        FeatureFlags2.runWhenFlagsSet(new NativeLibraryLoadTask(context), 5);
    }

    public static boolean hasMigrationFlag(Installer.DataCategory category) {
        DiscoverSettingsKey key = DiscoverSettingsKey.DATA_MIGRATION;
        // True while the stored value differs from category.version. A missing key reads as 0, so
        // for a category with version 3 this is true until setMigrationFlag stores 3, then false;
        // a category whose version is 0 reads false from the start.
        return AppContext.context.getSharedPreferences(key.prefName, Context.MODE_PRIVATE).getInt(category.key, 0) != category.version;
    }

    /**
     * Switches on the ordinal, so reordering the AdSize constants changes which action
     * selects which backend. Ordinal 0 and every ordinal above 2 return false.
     */
    public static boolean applyStartupAction(AdSize action) {
        int ordinal = action.ordinal();
        boolean applied;
        switch (ordinal) {
            case 1:
                AppContext.getNewsFeedBackend().selectPrimary();
                applied = true;
                break;
            case 2:
                AppContext.getNewsFeedBackend().selectSecondary();
                applied = true;
                break;
            default:
                applied = false;
        }
        return applied;
    }

    /**
     * Creates the RemoteConfigManager on first use, with remote defaults listed before local ones.
     * It then activates a config fetched earlier, or fetches one and then activates it. The stored
     * fetch settings are checked under the metadata lock, and a negative stored timeout or minimum
     * interval throws IllegalArgumentException. All listeners run on the main thread and report to
     * a NoOpChangeListener.
     */
    public static void fetchRemoteConfig() {
        MainThread.init();
        if (AppContext.defaultsProvider == null) {
            AppContext.defaultsProvider = new RemoteConfigManager(AppContext.getRemoteConfigClient(),
                    Arrays.asList(new DefaultsProvider[]{AppContext.getRemoteDefaults(), AppContext.getLocalDefaults()}),
                    NewsBarNotifier.getInstance());
        }
        RemoteConfigManager defaultsProvider = AppContext.defaultsProvider;
        NoOpChangeListener listener = new NoOpChangeListener(null);
        ConfigMetadata metadata = defaultsProvider.remoteConfig.metadata;
        long lastFetchTime;
        synchronized (metadata.lock) {
            // A missing last fetch time reads as -1, so the first run after install takes the
            // fetch branch.
            lastFetchTime = metadata.prefs.getLong("last_fetch_time_in_millis", -1L);
            metadata.prefs.getInt("last_fetch_status", 0);
            long defaultInterval = ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_SECONDS;
            metadata.prefs.getBoolean("is_developer_mode_enabled", false);
            // The timeout defaults to 60 seconds when none is stored.
            long fetchTimeout = metadata.prefs.getLong("fetch_timeout_in_seconds", 60L);
            if (fetchTimeout < 0L) {
                throw new IllegalArgumentException(String.format("Fetch connection timeout has to be a non-negative number. %d is an invalid argument",
                        Long.valueOf(fetchTimeout)));
            }
            long minimumInterval = metadata.prefs.getLong("minimum_fetch_interval_in_seconds", ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_SECONDS);
            if (minimumInterval < 0L) {
                throw new IllegalArgumentException("Minimum interval between fetches has to be a non-negative number. "
                        + minimumInterval + " is an invalid argument");
            }
        }
        // a config fetched earlier is activated, otherwise a fresh one is fetched first
        if (lastFetchTime > 0L) {
            Task<Boolean> activateTask = defaultsProvider.remoteConfig.activate();
            ActivateSuccessHandler successHandler = new ActivateSuccessHandler<>(defaultsProvider, listener);
            Task task = (Task) activateTask;
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, successHandler);
            ActivateFailureHandler failureHandler = new ActivateFailureHandler(listener);
            task.addOnFailureListener(TaskExecutors.MAIN_THREAD, failureHandler);
            CompletionCallback completeHandler = new CompletionCallback(listener);
            task.addOnCompleteListener(TaskExecutors.MAIN_THREAD, completeHandler);
        } else {
            RemoteConfigClient remoteConfig = defaultsProvider.remoteConfig;
            // onSuccessTask chains activation on the client's executor, so ActivateContinuation
            // runs only after a successful fetch; a failed fetch goes straight to the failure
            // listener.
            Task fetchTask = remoteConfig.fetch().onSuccessTask(remoteConfig.executor, new ActivateContinuation(remoteConfig));
            FetchSuccessHandler successHandler = new FetchSuccessHandler<>(listener);
            Task task = fetchTask;
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, successHandler);
            FetchFailureHandler failureHandler = new FetchFailureHandler(listener);
            task.addOnFailureListener(TaskExecutors.MAIN_THREAD, failureHandler);
            CompletionCallback completeHandler = new CompletionCallback(listener);
            task.addOnCompleteListener(TaskExecutors.MAIN_THREAD, completeHandler);
        }
    }

    /**
     * A category's installer is handed out only while its migration is pending (see
     * hasMigrationFlag) and the user has not declined the data migration.
     */
    public static boolean isSupported(Installer.DataCategory category) {
        return hasMigrationFlag(category) && !hasDeclinedData();
    }

    public static void setMigrationFlag(Installer.DataCategory category) {
        DiscoverSettingsKey key = DiscoverSettingsKey.DATA_MIGRATION;
        // Stores category.version under the category's key. apply() lets hasMigrationFlag see the
        // new value at once while the disk write happens in the background.
        AppContext.context.getSharedPreferences(key.prefName, Context.MODE_PRIVATE).edit().putInt(category.key, category.version).apply();
    }

    public static void setLegacyBranding(String branding) {
        DiscoverSettingsKey key = DiscoverSettingsKey.DATA_MIGRATION;
        // Stored under "user.legacy_branding" in the DATA_MIGRATION preferences, replacing any
        // earlier value.
        AppContext.context.getSharedPreferences(key.prefName, Context.MODE_PRIVATE).edit().putString("user.legacy_branding", branding).apply();
    }

    /**
     * Builds a Koin application, registers its root scope and installs it as the global app; a
     * second start throws KoinStartedException. Context and Application are each bound as Single
     * definitions wrapping the same application object, and the listed modules report their
     * definitions. Koin is then started, wrapped in a duration measurement when the logger is at
     * DEBUG. Any Throwable is rethrown unchanged.
     */
    public static final KoinApp startKoin(Application application) {
        try {
            KoinApp koinApplication = new KoinApp(null);
            KoinCore koin = koinApplication.koin;
            ScopeRegistry scopeRegistry = koin.scopeRegistry;
            ObservableFormat rootScope = koin.rootScope;
            // The root scope is registered before the global check, so a rejected second start
            // touches only its own registry and leaves the global app as it was.
            scopeRegistry.scopes.put(rootScope.id, rootScope);
            if (GlobalKoinContext.app != null) {
                throw new KoinStartedException("A Koin Application has already been started");
            }
            GlobalKoinContext.app = koinApplication;
            BindingScope kind = BindingScope.Single;
            if (KoinApp.logger.isAt(LogLevel.INFO)) {
                KoinLogger logger = KoinApp.logger;
            }
            BeanRegistry contextRegistry = koinApplication.koin.rootScope.beanRegistry;
            ApplicationDefinition contextDefinition = new ApplicationDefinition(application);
            // Binding under Context.class lets anything that asks for a Context receive the
            // application.
            BeanDefinition contextBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(Context.class));
            contextBean.definition = contextDefinition;
            contextBean.kind = kind;
            contextRegistry.save(contextBean);
            BeanRegistry applicationRegistry = koinApplication.koin.rootScope.beanRegistry;
            ApplicationDefinition applicationDefinition = new ApplicationDefinition(application);
            BeanDefinition applicationBean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(Application.class));
            applicationBean.definition = applicationDefinition;
            applicationBean.kind = kind;
            applicationRegistry.save(applicationBean);
            PhoneNumberValidators.INSTANCE.reportDefinitions();
            DefaultCategories.INSTANCE.reportDefinitions();
            AppModules.INSTANCE.reportDefinitions();
            if (KoinApp.logger.isAt(LogLevel.DEBUG)) {
                CoroutineBuilders.measureDuration(new KoinStartTask(koinApplication));
            } else {
                koinApplication.koin.start();
            }
            return koinApplication;
        } catch (Throwable t) {
            // rethrow never returns; its RuntimeException type only lets this be written as a
            // throw statement.
            throw rethrow(t);
        }
    }

    /**
     * Runs once under analyticsInitialized and pulls in the other stages: remote config when data
     * collection is on, downloads, base services, localization, a forced update request, and
     * native library setup under facebookInitialized. It ends with the app-link fetch on a first
     * run, or with the news backend choice on later runs with data collection on.
     */
    public static void initFacebookSdk() {
        MainThread.init();
        if (analyticsInitialized) {
            return;
        }
        analyticsInitialized = true;
        Context context = AppContext.context;
        FacebookSdkConfig.applicationId = "YOUR_FACEBOOK_APP_ID";
        // limitEventUsage is written as true in the Facebook SDK's event preferences.
        context.getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE).edit().putBoolean("limitEventUsage", true)
                .apply();

        if (isDataCollectionEnabled()) {
            fetchRemoteConfig();
        }
        // initDownloads and initBaseServices guard themselves, so calling them here as well as
        // elsewhere repeats only MainThread.init.
        initDownloads();
        initBaseServices(context);
        Localize.init(context);

        PushedContentHandler.requestForcedUpdate();
        if (!facebookInitialized) {
            facebookInitialized = true;
            BuildInfo.getProxy();
            initNativeLibrary();
        }

        if (PreferenceStore2.getSettingsManager().isFirstRun()) {
            // On a first run the app-link data is requested with MiscUtils::onAppLinkDataFetched
            // as the callback.
            com.facebook.applinks.b.b(AppContext.context, MiscUtils::onAppLinkDataFetched);
        } else if (isDataCollectionEnabled()) {
            NewsBackendProvider provider = PreferenceStore2.getLeanplumListener();
            provider.refresh();
            // applyStartupAction returns false for ordinal 0 or any ordinal above 2. In that case
            // a SelfRemovingListener is added to the provider's listeners instead of choosing a
            // backend now.
            if (!applyStartupAction(provider.backend)) {
                NewsBackendProvider listenerProvider = PreferenceStore2.getLeanplumListener();
                listenerProvider.listeners.add(new SelfRemovingListener());
            }
        }
    }

    // mixes the bits of a hash code
    public static int smear(int hashCode) {
        // Multiplies, rotates left by 15 and multiplies again. The long products are cast back to
        // int, which keeps the low 32 bits exactly as int multiplication would. Zero maps to zero,
        // so smear(0) is 0.
        return (int) (Integer.rotateLeft((int) (hashCode * -862048943L), 15) * 461845907L);
    }

    /**
     * Same rule and messages as checkIndexLessThan, built with lenientFormat.
     */
    public static int checkElementIndex(int index, int size) {
        if (index >= 0 && index < size) {
            return index;
        }
        String message;
        if (index >= 0) {
            if (size < 0) {
                String sizeMessage = StringConcat.concatInt(26, "negative size: ", size);
                throw new IllegalArgumentException(sizeMessage);
            }
            message = lenientFormat("%s (%s) must be less than size (%s)", "index", index, size);
        } else {
            message = lenientFormat("%s (%s) must not be negative", "index", index);
        }
        throw new IndexOutOfBoundsException(message);
    }

    public static int smearedHash(@NullableDecl Object object) {
        // A null object hashes as 0, and smear(0) is 0, so null gives 0.
        return smear(object == null ? 0 : object.hashCode());
    }

    /**
     * Same sum as hashCodeOfSet: element hash codes added with wraparound, null counted as 0.
     */
    public static int setHashCode(Set<?> set) {
        int hashCode = 0;
        for (Object element : set) {
            hashCode = ~~(hashCode + (element != null ? element.hashCode() : 0));
        }
        return hashCode;
    }

    /** The supplier's value, made once and handed out on every get. */
    public static <T> ValueProvider<T> singleton(Supplier3<T> supplier) {
        // memoize runs once here and the method reference binds to that one supplier, so every get
        // on the returned provider shares its cache.
        return memoize(supplier)::get;
    }

    /**
     * Suppliers that already memoize are returned as they are, so wrapping twice adds no layer. A
     * Serializable delegate gets the serializable wrapper so the result stays serializable; any
     * other delegate gets the plain one.
     */
    public static <T> Supplier3<T> memoize(Supplier3<T> delegate) {
        if (!(delegate instanceof MemoizingSupplier) && !(delegate instanceof SerializableMemoizingSupplier)) {
            if (delegate instanceof Serializable) {
                return new SerializableMemoizingSupplier<>(delegate);
            }
            return new MemoizingSupplier<>(delegate);
        }
        return delegate;
    }

    /**
     * Same checks as badPositionIndex but formatted by formatLeniently. A negative index is
     * reported first, then a negative size throws IllegalArgumentException, and otherwise the
     * greater-than-size text is returned.
     */
    public static String describeBadPositionIndex(int index, int size, @NullableDecl String desc) {
        if (index < 0) {
            return formatLeniently("%s (%s) must not be negative", desc, index);
        }
        if (size < 0) {
            throw new IllegalArgumentException(StringConcat.concatInt(26, "negative size: ", size));
        }
        return formatLeniently("%s (%s) must not be greater than size (%s)", desc, index, size);
    }

    /**
     * Same algorithm as formatLeniently: arguments become strings in place, each "%s" takes the
     * next one, and leftovers go in square brackets. For ("%s (%s) must not be negative", "index",
     * -1) it gives "index (-1) must not be negative".
     */
    public static String lenientFormat(@NullableDecl String template, @NullableDecl Object... args) {
        int argIndex = 0;
        for (int index = 0; index < args.length; index++) {
            Object arg = args[index];
            if (arg == null) {
                arg = "null";
            } else {
                try {
                    arg = arg.toString();
                } catch (Exception e) {
                    String className = arg.getClass().getName();
                    String hash = Integer.toHexString(System.identityHashCode(arg));
                    int capacity = StringConcat.addLength(hash, className.length() + 1);
                    String objectName = new StringBuilder(capacity).append(className).append('@').append(hash).toString();
                    Logger logger = Logger.getLogger("com.google.common.base.Strings");
                    Level level = Level.WARNING;
                    String message = String.valueOf(objectName);
                    logger.logp(level, "com.google.common.base.Strings", "lenientToString",
                            message.length() != 0 ? "Exception during lenientFormat for ".concat(message)
                            : new String("Exception during lenientFormat for "), e);
                    String exceptionName = e.getClass().getName();
                    int length = StringConcat.addLength(objectName, 9);
                    arg = StringConcat.newBuilder(exceptionName.length() + length, "<", objectName, " threw ", exceptionName).append(">").toString();
                }
            }
            args[index] = arg;
        }
        int templateLength = template.length();
        int builderCapacity = args.length * 16 + templateLength;
        StringBuilder builder = new StringBuilder(builderCapacity);
        int templateStart = 0;
        for (; argIndex < args.length; argIndex++) {
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            builder.append(template, templateStart, placeholderStart);
            builder.append(args[argIndex]);
            templateStart = placeholderStart + 2;
        }
        builder.append(template, templateStart, template.length());
        // arguments without a placeholder are appended in square brackets
        if (argIndex < args.length) {
            builder.append(" [");
            builder.append(args[argIndex]);
            for (int rest = argIndex + 1; rest < args.length; rest++) {
                builder.append(", ");
                builder.append(args[rest]);
            }
            builder.append(']');
        }
        return builder.toString();
    }

    /**
     * The cast to T is erased, so any Throwable, checked or not, is thrown as it is, without being
     * wrapped or declared.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
        throw (T) x;
    }

    /**
     * Throws IllegalArgumentException with no message.
     */
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * A null message becomes the text "null".
     */
    public static void checkArgument(boolean expression, @NullableDecl Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    /**
     * Returns the reference so the check can sit inline in an assignment. The NullPointerException
     * carries no message.
     */
    public static <T> T checkNotNull(@NullableDecl T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T notNull(@NullableDecl T reference) {
        return checkNotNull(reference);
    }

    /** Null and "" both fail, with the given message. */
    public static String checkNotEmpty(@NullableDecl String value, @NullableDecl Object errorMessage) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
        return value;
    }

    /** Valid when the value is above 0; the name goes into the message. */
    public static int verifyPositive(int value, String paramName) {
        if (value <= 0) {
            // For value 0 and the name "count" the message reads "count > 0 required but it was
            // 0".
            throw new IllegalArgumentException(paramName + " > 0 required but it was " + value);
        }
        return value;
    }

    public static int positive(int value, String paramName) {
        // Same rule and message as verifyPositive.
        return verifyPositive(value, paramName);
    }

    /** Same rule as checkElementIndex. */
    public static int checkIndex(int index, int size) {
        return checkElementIndex(index, size);
    }

    /** Same rule as checkPositionIndexes: 0 <= from <= to <= size. */
    public static void checkRange(int fromIndex, int toIndex, int size) {
        checkPositionIndexes(fromIndex, toIndex, size);
    }

    /**
     * The message for an element index already known to be out of range (0 <= index < size
     * fails), in the words of checkElementIndex.
     */
    public static String indexMessage(int index, int size, @NullableDecl String desc) {
        if (index < 0) {
            return lenientFormat("%s (%s) must not be negative", desc, index);
        }
        // A negative index is reported even when size is also negative; only a non-negative index
        // with a negative size throws IllegalArgumentException.
        if (size < 0) {
            throw new IllegalArgumentException(StringConcat.concatInt(26, "negative size: ", size));
        }
        return lenientFormat("%s (%s) must be less than size (%s)", desc, index, size);
    }

    public static int hashOfSet(Set<?> set) {
        return hashCodeOfSet(set);
    }

    /**
     * The supplier already hands out one single instance, so it is its own cached, lazy and
     * serializable provider; these return it as it is.
     */
    public static <T> SingleInstanceSupplier<T> cached(SingleInstanceSupplier<T> supplier) {
        return supplier;
    }

    public static <T> SingleInstanceSupplier<T> ensure(SingleInstanceSupplier<T> supplier) {
        return supplier;
    }

    public static <T> SingleInstanceSupplier<T> ensureSerializable(SingleInstanceSupplier<T> supplier) {
        return supplier;
    }

    public static <T> SingleInstanceSupplier<T> wrapProvider(SingleInstanceSupplier<T> supplier) {
        return supplier;
    }

    public static <T> SingleInstanceSupplier<T> wrap(SingleInstanceSupplier<T> supplier) {
        return supplier;
    }

    public static <T> SingleInstanceSupplier<T> provide(SingleInstanceSupplier<T> supplier) {
        return supplier;
    }

    public static <T> SingleInstanceSupplier<T> wrapSupplier(SingleInstanceSupplier<T> supplier) {
        return supplier;
    }

    public static <T> SingleInstanceSupplier<T> lazy(SingleInstanceSupplier<T> supplier) {
        return supplier;
    }

    /** Records the category as installed at its version (see hasMigrationFlag). */
    public static void markInstalled(Installer.DataCategory category) {
        setMigrationFlag(category);
    }

    public static boolean isMigrationDeclined() {
        return hasDeclinedData();
    }

    public static ViewModelContract createViewModelContract() {
        // Delegates to createUpdateStorage, so the API-level and feature-flag choice apply here
        // too.
        return createUpdateStorage();
    }

    /**
     * The Wi-Fi interface's hardware address as "aa:bb:cc:dd:ee:ff", or "" when the device has no
     * such interface or hides its address.
     */
    public static String getMacAddress() {
        try {
            java.net.NetworkInterface wifi = java.net.NetworkInterface.getByName("wlan0");
            // getByName returns null when no interface is named "wlan0", and getHardwareAddress
            // can return null, for example when access is not permitted. Both give "", and so does
            // a SocketException.
            byte[] address = wifi != null ? wifi.getHardwareAddress() : null;
            if (address == null) {
                return "";
            }
            StringBuilder builder = new StringBuilder();
            for (byte b : address) {
                if (builder.length() > 0) {
                    builder.append(':');
                }
                // b & 0xff widens the byte without sign extension, so 0xFF prints as "ff" rather
                // than "ffffffff". For the bytes {0x0A, 0xFF} the result is "0a:ff".
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (java.net.SocketException e) {
            return "";
        }
    }
}
