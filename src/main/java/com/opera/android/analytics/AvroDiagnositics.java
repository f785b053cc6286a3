/*
 * Keeps Avro delivery counters in a private shared-preferences file and posts diagnostics on the
 * event bus. increment adds one to a counter and then posts an UpdateEvent. recordFailure counts a
 * failure under its error code and also posts a log event. appendStats renders every counter into
 * a compact semicolon-separated summary.
 */
package com.opera.android.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.Set;

import unnamed.AppContext;
import unnamed.DiagnosticSource;
import unnamed.DiscoverSettingsKey;
import unnamed.EventBus;

public class AvroDiagnositics {
    /**
     * Opened in the static initializer, so AppContext.context must be set before this class is
     * first used.
     */
    public static final SharedPreferences prefs;

    public AvroDiagnositics() {
    }

    /**
     * Synchronized so that two increments cannot both read the same old count and lose an update;
     * keys missing from the file start at 0.
     */
    public static synchronized void increment(String key) {
        prefs.edit().putLong(key, getCount(key) + 1L).apply();
        EventBus.post(new UpdateEvent());
    }

    /**
     * Example: errorCode 503 increments "avro.stats.failed.count.503" and posts "Fail:503".
     */
    public static void recordFailure(int errorCode) {
        increment("avro.stats.failed.count." + errorCode);
        logEvent("Fail:" + errorCode);
    }

    public static long getCount(String key) {
        return prefs.getLong(key, 0L);
    }

    public static long getAccountCount() {
        return getCount("avro.osp.accounts");
    }

    static {
        prefs = AppContext.context.getSharedPreferences(DiscoverSettingsKey.AVRO.prefName, Context.MODE_PRIVATE);
    }

    /**
     * Example output:
     * "avro/scheduled/3;avro/attempts/5;avro/success/2;avro/fails/timeout:1/503:2;avro/calls/...;avro/sync/used".
     * Failure and call entries appear in the order the preference map yields its keys, which is
     * not fixed.
     */
    public static void appendStats(StringBuilder sb) {
        sb.append("avro/scheduled/");
        sb.append(getCount("avro.stats.schedule.count"));
        sb.append(";avro/attempts/");
        sb.append(getCount("avro.stats.attempts.count"));
        sb.append(";avro/success/");
        sb.append(getCount("avro.stats.success.count"));
        sb.append(";avro/fails");
        Set keys = AvroDiagnositics.prefs.getAll().keySet();
        Iterator iterator = keys.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            String key = (String) iterator.next();
            if (key.equals("avro.stats.failed.uuid.count")) {
                sb.append("/uuid:");
                sb.append(getCount(key));
            } else if (key.equals("avro.stats.failed.timeout.count")) {
                sb.append("/timeout:");
                sb.append(getCount(key));
            } else if (key.equals("avro.stats.failed.comm.count")) {
                sb.append("/comm:");
                sb.append(getCount(key));
            } else if (key.equals("avro.stats.failed.connect.count")) {
                sb.append("/connect:");
                sb.append(getCount(key));
            } else if (key.equals("avro.stats.failed.interrupt.count")) {
                sb.append("/interrupt:");
                sb.append(getCount(key));
            } else if (key.startsWith("avro.stats.failed.count.")) {
                // Keeps the text after the last dot, so "avro.stats.failed.count.503" is printed
                // as "/503:" followed by its count.
                sb.append("/").append(key.substring(key.lastIndexOf(46) + 1));
                sb.append(":");
                sb.append(getCount(key));
            }
        }
        sb.append(";avro/calls");
        Iterator iterator2 = AvroDiagnositics.prefs.getAll().keySet().iterator();
        while (iterator2.hasNext()) {
            String keyX = (String) iterator2.next();
            // Service and alarm call counters are listed together, each labelled by its last key
            // segment.
            if (keyX.startsWith("avro.stats.calls.service.") || keyX.startsWith("avro.stats.calls.alarm.")) {
                sb.append("/").append(keyX.substring(keyX.lastIndexOf(46) + 1));
                sb.append(":");
                sb.append(getCount(keyX));
            }
        }
        sb.append(";avro/sync/used");
    }

    public static void logEvent(String string) {
        EventBus.post(new DiagnosticLogEvent(DiagnosticSource.AVRO, string));
    }

    public static final class UpdateEvent {
    }
}
