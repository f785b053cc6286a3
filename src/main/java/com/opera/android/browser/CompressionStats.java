/*
 * Combines data-savings and ad-blocking counters from OptimizationStats, DataUsageStore and
 * AdBlockCounter into totals, a savings percentage and a per-mode daily history stored as
 * PreferenceStore2 string sets. While a reset is pending, the static listener is set and every
 * stats getter returns zero. registerResetListener sets that listener, and the first tab loading
 * state change then runs resetStats, clears the pending preference and drops the listener.
 * resetStats and recordDailySavings each push the new saved-byte total into savingsFlow and post
 * an EventBus event. recordDailySavings turns growth in the cumulative totals into per-day amounts
 * by keeping a totals snapshot dated 0/0/0 beside the real days.
 */
package com.opera.android.browser;

import com.opera.android.settings.SettingsManager;
import com.opera.android.settings.SettingsManager.CompressionMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import unnamed.AdBlockCounter;
import unnamed.DataUsageStore;
import unnamed.EventBus;
import unnamed.MainThread;
import unnamed.OptimizationStats;
import unnamed.PreferenceStore2;
import unnamed.RuntimeMethodAnnotation;

/**
 * This class summarizes statistics from OBML and Turbo data savings, as well as ad-blocking statistics.
 */
public class CompressionStats {
    /**
     * Seeded once when the class loads; in this class it is refreshed only by resetStats and
     * recordDailySavings, not when the underlying counters change.
     */
    public static MutableStateFlow<Long> savingsFlow = StateFlowKt.MutableStateFlow(getSavedBytes());

    /**
     * Registers a one-time listener that resets all stats on the next tab loading state change,
     * if such a reset is pending.
     */
    public static void registerResetListener() {
        // The listener == null test stops a second call from registering another listener while
        // one is still waiting.
        if (PreferenceStore2.getInstance().getInt("pending_initial_savings_reset") != 0 && listener == null) {
            EventBus.register(listener = new TabLoadListener());
        }
    }

    /**
     * Return a combined count of all ads blocked.
     */
    public static long getTotalSavedCount() {
        long result = 0;
        // Returns zero while a reset is pending, so counts that are about to be wiped are not
        // shown.
        if (listener != null) {
            return 0L;
        } else if (listener == null) {
            int turboAdsBlocked = OptimizationStats.getInstance().getAdsBlocked();
            DataUsageStore.importIfNeeded();
            // Adds three sources: the stored ads_blocked preference, the Turbo optimization count
            // and the AdBlockCounter count.
            int adsBlocked = DataUsageStore.prefs.getInt("ads_blocked", 0) + turboAdsBlocked;
            result = AdBlockCounter.getInstance().getAdsBlockedCount() + adsBlocked;
        }
        return result;
    }

    /**
     * Return the total number of bytes actually transferred for the given compression mode.
     * The AUTO mode counts the sum of Turbo and OBML.
     */
    public static long getCompressedBytes(SettingsManager.CompressionMode compressionMode) {
        if (listener != null) {
            return 0L;
        }
        // Example: Turbo compressed bytes of 300 and a stored compressed_bytes of 200 give AUTO
        // 500. Any mode not listed gives zero.
        switch (compressionMode) {
            case AUTO: {
                long turboBytes = OptimizationStats.getInstance().getCompressedBytes();
                DataUsageStore.importIfNeeded();
                return turboBytes + DataUsageStore.prefs.getLong("compressed_bytes", 0L);
            }
            case OBML:
                DataUsageStore.importIfNeeded();
                return DataUsageStore.prefs.getLong("compressed_bytes", 0L);
            case TURBO:
                return OptimizationStats.getInstance().getCompressedBytes();
            default:
                return 0L;
        }
    }

    /**
     * AUTO has no history of its own and maps to null. resetStats clears only the TURBO and OBML
     * keys.
     */
    public static String getHistoryKey(SettingsManager.CompressionMode compressionMode) {
        switch (compressionMode) {
            case AUTO:
                return null;
            case OBML:
                return "data_savings_history";
            case TURBO:
                return "data_savings_history_turbo";
            default:
                return null;
        }
    }

    /**
     * Returns savings ratio, meaning whole data usage of certain CompressionMode is treated like
     * an original 100% and savings are displayed from 0% to 99%.
     */
    public static int getSavingsPercent() {
        long realCompressedBytes = 0;
        if (listener != null) {
            return 0;
        } else if (listener == null) {
            realCompressedBytes = getCompressedBytes(CompressionMode.AUTO);
        }
        long autoUncompressedBytes = getAutoUncompressedBytes();
        // Zero compressed bytes, or compressed bytes not below uncompressed, give 0 percent. This
        // also means the division below never sees a zero uncompressed total.
        if (realCompressedBytes <= 0 || realCompressedBytes >= autoUncompressedBytes) {
            return 0;
        }
        // Integer division truncates the share that was used. For example, 300 of 1000 gives 30,
        // so 70 is returned. 5 of 1000 gives 0, which would make 100, so the cap returns 99.
        return Math.min(99, 100 - ((int) ((realCompressedBytes * 100) / autoUncompressedBytes)));
    }

    /**
     * @return the number of bytes saved: the AUTO uncompressed bytes minus the AUTO compressed bytes,
     * never less than zero. This acts as the opposite of {@link #getSavingsPercent()}.
     */
    public static long getSavedBytes() {
        // Example: 1000 uncompressed and 300 compressed give 700. If compressed exceeds
        // uncompressed, the result is clamped to 0.
        return Math.max(0L, getAutoUncompressedBytes() - (listener != null ? 0L : getCompressedBytes(CompressionMode.AUTO)));
    }

    public static long getAutoUncompressedBytes() {
        if (listener != null) {
            return 0L;
        }
        return getUncompressedBytes(CompressionMode.AUTO);
    }

    /**
     * See {@link CompressionStats#getCompressedBytes(SettingsManager.CompressionMode)}.
     * This is the complementary method for the number of bytes we *would have used*
     * downloading the uncompressed page.
     */
    public static long getUncompressedBytes(SettingsManager.CompressionMode compressionMode) {
        if (listener != null) {
            return 0L;
        }
        switch (compressionMode) {
            case AUTO: {
                long turboBytes = OptimizationStats.getInstance().getUncompressedBytes();
                DataUsageStore.importIfNeeded();
                return turboBytes + DataUsageStore.prefs.getLong("uncompressed_bytes", 0L);
            }
            case OBML:
                DataUsageStore.importIfNeeded();
                return DataUsageStore.prefs.getLong("uncompressed_bytes", 0L);
            case TURBO:
                return OptimizationStats.getInstance().getUncompressedBytes();
            default:
                return 0L;
        }
    }

    /**
     * Resets ALL statistics and posts a {@link ResetEvent}.
     */
    public static void resetStats() {
        CompressionMode mode = CompressionMode.AUTO;
        // Zeroes every source in turn: the Turbo counters, the stored OBML totals and ad count,
        // and the AdBlockCounter preference. It then empties both dated histories.
        OptimizationStats.getInstance().update(0L, 0L, 0, 0);
        DataUsageStore.importIfNeeded();
        DataUsageStore.saveStats(0L, 0L, 0);
        AdBlockCounter adBlockStats = AdBlockCounter.getInstance();
        MainThread.init();
        adBlockStats.prefs.edit().putInt("ads_blocked", 0).apply();
        PreferenceStore2.getInstance().putStringSet(getHistoryKey(CompressionMode.TURBO), new HashSet<>());
        PreferenceStore2.getInstance().putStringSet(getHistoryKey(CompressionMode.OBML), new HashSet<>());
        // This runs after all counters are zeroed, so observers see the value after the reset.
        // While a reset is still pending, the value is zero either way.
        if (savingsFlow != null) {
            savingsFlow.setValue(getSavedBytes());
        }
        EventBus.post(new ResetEvent(mode));
    }

    /**
     * Stores savings data for the given compression mode in persistent storage. We only keep data
     * for the current (by date) savings event, and all previous days for which savings happened.
     * We only keep the latest 10 days.
     */
    public static void recordDailySavings(SettingsManager.CompressionMode compressionMode) {
        // These totals are cumulative. The day's share is found by subtracting the snapshot kept
        // in the 0/0/0 entry.
        long uncompressed = getUncompressedBytes(compressionMode);
        long compressed = getCompressedBytes(compressionMode);
        Calendar cal = new GregorianCalendar();
        ArrayList<DailySavings> stats = new ArrayList<>();

        // Each stored string has the form year/month/day/compressed/uncompressed, which is the
        // same format written at the end of this method.
        for (String entry : PreferenceStore2.getInstance().getStringSet(getHistoryKey(compressionMode))) {
            stats.add(new DailySavings(entry));
        }

        DailySavings today = null;
        Iterator<DailySavings> iterator = stats.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            DailySavings day = iterator.next();
            // Calendar fields 1, 2 and 5 are YEAR, MONTH (zero-based) and DAY_OF_MONTH, the same
            // fields that DailySavings(Calendar) stores.
            if (cal.get(1) == day.year && cal.get(2) == day.month && cal.get(5) == day.day) {
                today = day;
                break;
            }
        }

        if (today == null) {
            today = new DailySavings(cal);
        }

        DailySavings prevTotal = null;
        Iterator<DailySavings> iterator2 = stats.iterator();
        while (true) {
            if (!iterator2.hasNext()) {
                break;
            }
            DailySavings day = iterator2.next();
            // The entry dated 0/0/0 is not a real day; it holds the totals seen on the previous
            // call.
            if (day.year == 0 && day.month == 0 && day.day == 0) {
                prevTotal = day;
                break;
            }
        }

        // When there is no earlier snapshot, nothing is credited to today; this call only sets the
        // baseline.
        if (prevTotal == null) {
            prevTotal = new DailySavings();
        } else {
            long newUncompressed = uncompressed - prevTotal.uncompressedBytes;
            long newCompressed = compressed - prevTotal.compressedBytes;
            // Example: a snapshot of 1000 uncompressed and 400 compressed, followed by current
            // totals of 1500 and 600, credits today with 500 and 200. If either total falls, for
            // example after resetStats, nothing is credited, but the snapshot below is still
            // rebased.
            if (newUncompressed >= 0 && newCompressed >= 0) {
                today.uncompressedBytes += newUncompressed;
                today.compressedBytes += newCompressed;
            }
        }
        prevTotal.uncompressedBytes = uncompressed;
        prevTotal.compressedBytes = compressed;

        // Old copies of today and of the snapshot are removed so that each date appears once after
        // the updated objects are added back. Other past days without savings are dropped, while
        // today is kept even if it has no savings yet.
        Iterator<DailySavings> iterator3 = stats.iterator();
        while (iterator3.hasNext()) {
            DailySavings day = iterator3.next();
            if (DailySavings.sameDay(day, today) || DailySavings.sameDay(day, prevTotal)) {
                iterator3.remove();
            } else if (day.compressedBytes >= day.uncompressedBytes) {
                iterator3.remove();
            }
        }
        stats.add(today);
        stats.add(prevTotal);

        // Sorting is ascending by date, so the 0/0/0 snapshot comes first and the oldest real day
        // sits at index 1, where the trim below removes entries first.
        Collections.sort(stats, CompressionStats.DateComparator::compareDays);

        // Keep the totals entry (sorted first) and the ten most recent days.
        while (stats.size() > 11) {
            stats.remove(1);
        }

        HashSet<String> nextValue = new HashSet<>();
        for (DailySavings i : stats) {
            Object[] objArr = new Object[5];
            objArr[0] = Integer.valueOf(i.year);
            objArr[1] = Integer.valueOf(i.month);
            objArr[2] = Integer.valueOf(i.day);
            objArr[3] = Long.valueOf(i.compressedBytes);
            objArr[4] = Long.valueOf(i.uncompressedBytes);
            // Locale.US keeps the digits ASCII, so parseInt and parseLong can read them back.
            // Because the set keeps no order, entries are sorted again on every call.
            nextValue.add(String.format(Locale.US, "%d/%d/%d/%d/%d", objArr));
        }
        PreferenceStore2.getInstance().putStringSet(getHistoryKey(compressionMode), nextValue);
        if (savingsFlow != null) {
            savingsFlow.setValue(getSavedBytes());
        }
        EventBus.post(new UpdatedEvent());
    }

    public static class DateComparator {
        /**
         * The parameters are named in reverse, but the result is the first argument minus the
         * second, which gives ascending date order. Dates are packed as year*10000 + month*100 +
         * day; for example, year 3, month 1, day 7 gives 30107.
         */
        public static int compareDays(DailySavings b, DailySavings a) {
            int aValue = (a.year * 10000) + (a.month * 100) + a.day;
            int bValue = (b.year * 10000) + (b.month * 100) + b.day;
            if (aValue != bValue) {
                return bValue - aValue;
            }
            return 0;
        }
    }

    /**
     * A history entry is either one calendar day with its byte counts, or, when year, month and
     * day are all zero, the cumulative totals snapshot.
     */
    public static class DailySavings {
        public int year;
        public int month;
        public int day;
        public long compressedBytes;
        public long uncompressedBytes;

        public DailySavings() {
        }

        /**
         * Parses the slash-separated form written by recordDailySavings. Fewer than five parts or
         * a part that is not a number throws an exception.
         */
        public DailySavings(String data) {
            String[] items = data.split("/");
            this.year = Integer.parseInt(items[0]);
            this.month = Integer.parseInt(items[1]);
            this.day = Integer.parseInt(items[2]);
            this.compressedBytes = Long.parseLong(items[3]);
            this.uncompressedBytes = Long.parseLong(items[4]);
        }

        public DailySavings(Calendar cal) {
            this.year = cal.get(1);
            this.month = cal.get(2);
            this.day = cal.get(5);
        }

        public static boolean sameDay(DailySavings o0, DailySavings o1) {
            return o1.year == o0.year && o1.month == o0.month && o1.day == o0.day;
        }
    }

    /**
     * Set while a reset is pending. Every stats getter checks it and returns zero while it is set.
     */
    public static TabLoadListener listener;

    public static class TabLoadListener {
        @RuntimeMethodAnnotation
        public void onTabLoadingStateChanged(TabLoadingStateChangedEvent event) {
            // resetStats runs while listener is still set, so savingsFlow receives zero. Clearing
            // the flag and the listener afterwards makes this a one-time handler.
            resetStats();
            PreferenceStore2.getInstance().putInt("pending_initial_savings_reset", 0);
            EventBus.unregisterQuietly(listener);
            listener = null;
        }
    }

    public static class ResetEvent {
        public ResetEvent(SettingsManager.CompressionMode compressionMode) {
        }
    }

    public static class UpdatedEvent {
    }
}
