package unnamed;

import android.content.Context;
import android.os.StatFs;

import com.opera.android.downloads.DownloadManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Watches the free space where downloads are saved. While anyone listens for the space level, the
 * space is checked again every {@link #CHECK_INTERVAL_MS}. The space the app's own downloads take
 * is reported apart from the other files.
 */
public class DownloadSpaceMonitor {
    public enum SpaceLevel {
        GOOD,
        LOW,
        CRITICAL
    }

    public interface StateListener {
        void onStateChanged(SpaceLevel state);
    }

    public interface UsageListener {
        /**
         * reservedBytes is the space the app's downloads take. A negative total means the space
         * could not be read.
         */
        void onUsageChanged(long totalBytes, long availableBytes, long reservedBytes);
    }

    /** Below this much free space the level is LOW. */
    public static final long LOW_BYTES = 1024L * 1024 * 1024;
    /** Below this much free space the level is CRITICAL. */
    public static final long CRITICAL_BYTES = 200L * 1024 * 1024;
    public static final long CHECK_INTERVAL_MS = TimeUnit.SECONDS.toMillis(30);

    public final DownloadManager manager;
    public final List<StateListener> stateListeners = new ArrayList<>();
    public final List<UsageListener> usageListeners = new ArrayList<>();
    public SpaceLevel level = SpaceLevel.GOOD;
    public final Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            check();
        }
    };

    public DownloadSpaceMonitor(DownloadManager manager) {
        this.manager = manager;
    }

    public static SpaceLevel levelFor(long freeBytes) {
        if (freeBytes < 0 || freeBytes >= LOW_BYTES) {
            // Unknown space is not reported as a shortage.
            return SpaceLevel.GOOD;
        }
        return freeBytes < CRITICAL_BYTES ? SpaceLevel.CRITICAL : SpaceLevel.LOW;
    }

    /** The free bytes where downloads are saved now, or -1 when they cannot be read. */
    public static long getSavedLimit() {
        return freeBytes(storagePath());
    }

    public static String storagePath() {
        Context context = AppContext.context;
        return PreferenceStore2.getSettings().getDownloadsLocation().getStoragePath(context);
    }

    public static long freeBytes(String path) {
        try {
            return new StatFs(path).getAvailableBytes();
        } catch (IllegalArgumentException e) {
            return -1;
        }
    }

    /** Space that the app's downloads take so far. */
    public long appBytes() {
        long bytes = 0;
        for (DownloadItem item : manager.getDownloads()) {
            bytes += Math.max(0, item.receivedBytes);
        }
        return bytes;
    }

    public boolean isLowSpace() {
        check();
        return level != SpaceLevel.GOOD;
    }

    public void addStateListener(StateListener listener, boolean notifyNow) {
        stateListeners.add(listener);
        check();
        if (notifyNow) {
            listener.onStateChanged(level);
        }
    }

    public void addUsageListener(UsageListener listener) {
        usageListeners.add(listener);
        check();
    }

    /**
     * Reads the space, tells the usage listeners, and the state listeners when the level changed;
     * then schedules the next check while state listeners remain.
     */
    public void check() {
        MainThread.mainHandler.removeCallbacks(checkRunnable);
        String path = storagePath();
        long total;
        long available;
        try {
            StatFs statFs = new StatFs(path);
            total = statFs.getTotalBytes();
            available = statFs.getAvailableBytes();
        } catch (IllegalArgumentException e) {
            total = -1;
            available = -1;
        }
        long reserved = appBytes();
        for (UsageListener listener : new ArrayList<>(usageListeners)) {
            listener.onUsageChanged(total, available, reserved);
        }
        SpaceLevel newLevel = levelFor(available);
        if (newLevel != level) {
            level = newLevel;
            for (StateListener listener : new ArrayList<>(stateListeners)) {
                listener.onStateChanged(newLevel);
            }
        }
        if (!stateListeners.isEmpty()) {
            MainThread.mainHandler.postDelayed(checkRunnable, CHECK_INTERVAL_MS);
        }
    }
}
