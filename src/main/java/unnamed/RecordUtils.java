/*
 * Sorts AdMobAd records by effective time and selects the earliest ones over a limit.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RecordUtils {

    public static final Comparator<AdMobAd> RECORD_ORDER = RecordUtils::compareRecords;

    public static int compareRecords(AdMobAd r1, AdMobAd r2) {
        // A record without a positive orderTime sorts at baseTime + 100.
        long time1 = r1.orderTime > 0L ? r1.orderTime : r1.baseTime + 100L;
        long time2 = r2.orderTime > 0L ? r2.orderTime : r2.baseTime + 100L;

        return (time1 < time2) ? -1 : (time1 == time2) ? 0 : 1;
    }

    public static List<AdMobAd> sortAndTrim(List<AdMobAd> records, int dbLimit) {
        ArrayList copy = new ArrayList<>(records);
        Collections.sort(copy, RECORD_ORDER);

        // With 10 records and a dbLimit of 7 this returns the 3 earliest; with a size at or below
        // dbLimit it returns an empty list.
        return new ArrayList<>(copy.subList(0, Math.max(0, records.size() - dbLimit)));
    }
}
