/*
 * Keeps running totals of compressed bytes, uncompressed bytes and blocked ads in a private
 * SharedPreferences file. The first call to addStats or importIfNeeded in a process runs a
 * one-time import from a "dataUsage" stream. That stream is parsed lazily by cachedStats and
 * written through saveStats. Every save also records daily savings for the OBML compression mode.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.opera.android.browser.CompressionStats;
import com.opera.android.settings.SettingsManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class DataUsageStore {
    public static final SharedPreferences prefs =
            AppContext.context.getSharedPreferences(DiscoverSettingsKey.OBML_DATA_USAGE.prefName, Context.MODE_PRIVATE);
    public static final LazyValue<Stats> cachedStats = new LazyValue<Stats>() {
        @Override
        public Stats create() {
            Stats stats = null;
            // The "imported" flag is set before reading, so a missing or unreadable stream is
            // never tried again on a later run.
            if (!prefs.getBoolean("imported", false)) {
                StringUtils.putBooleanPreference(prefs, "imported", true);
                InputStream is = null;
                DataInputStream dis = null;
                try {
                    is = FeedCategory.openInputStream(FeedCategory.Category.GENERAL, "dataUsage");
                    // The expected layout is a version byte of 1 or 2, a dataset byte of at least
                    // 1 and a protocol byte equal to 1. These are followed by two big-endian longs
                    // and, only for version 2, an int of blocked ads. Any other header leaves
                    // stats null.
                    int version = is.read();
                    if (version >= 1 && version <= 2) {
                        int versionInDataset = is.read();
                        if (versionInDataset >= 1) {
                            int protocolVersion = is.read();
                            if (protocolVersion == 1) {
                                dis = new DataInputStream(is);
                                long compressedBytes = dis.readLong();
                                long uncompressedBytes = dis.readLong();
                                // A version 1 stream carries no ads count, so the count is taken
                                // as 0.
                                int adsBlocked = version > 1 ? dis.readInt() : 0;
                                stats = new Stats(compressedBytes, uncompressedBytes, adsBlocked);
                            }
                        }
                    }
                } catch (Throwable ignored) {
                } finally {
                    // Each close has its own try, so a failure closing one stream does not skip
                    // the other.
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException ignored) {
                    }
                    try {
                        if (dis != null) {
                            dis.close();
                        }
                    } catch (IOException ignored) {
                    }
                }
            }
            return stats;
        }
    };

    /**
     * A per-process guard; once it is true, importIfNeeded returns at once.
     */
    public static boolean importChecked;

    public static void addStats(int compressedBytes, int uncompressedBytes, int adsBlocked) {
        importIfNeeded();
        // Missing keys read as 0 before the deltas are added. For example, 1000 stored compressed
        // bytes plus 200 gives 1200.
        saveStats(prefs.getLong("compressed_bytes", 0) + compressedBytes,
                prefs.getLong("uncompressed_bytes", 0) + uncompressedBytes,
                prefs.getInt("ads_blocked", 0) + adsBlocked);
    }

    public static void importIfNeeded() {
        MainThread.init();

        if (importChecked) return;
        importChecked = true;

        // Imported values replace any stored totals rather than being added to them.
        Stats importedStats = cachedStats.get();
        if (importedStats != null) {
            saveStats(importedStats.compressedBytes, importedStats.uncompressedBytes, importedStats.adsBlocked);
        }
    }

    public static void saveStats(long compressedBytes, long uncompressedBytes, int adsBlocked) {
        MainThread.init();

        // apply() updates the in-memory preferences at once and writes to disk in the background.
        prefs.edit().putLong("compressed_bytes", compressedBytes)
                .putLong("uncompressed_bytes", uncompressedBytes)
                .putInt("ads_blocked", adsBlocked)
                .apply();
        CompressionStats.recordDailySavings(SettingsManager.CompressionMode.OBML);
    }

    public static class Stats {
        public final long compressedBytes;
        public final long uncompressedBytes;
        public final int adsBlocked;

        public Stats(long compressedBytes, long uncompressedBytes, int adsBlocked) {
            this.compressedBytes = compressedBytes;
            this.uncompressedBytes = uncompressedBytes;
            this.adsBlocked = adsBlocked;
        }
    }
}
