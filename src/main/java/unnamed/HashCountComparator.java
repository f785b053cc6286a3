/*
 * Orders items by a count kept outside them, using each item's hashCode as the key into the shared
 * SparseIntArray. Items with equal hash codes compare equal, and items never counted read as 0.
 */
package unnamed;

import android.util.SparseIntArray;

import java.util.Comparator;

/**
 * Orders DownloadItem objects by the count stored in hashCountArray under each entry's hashCode,
 * in ascending order.
 */
public class HashCountComparator implements Comparator {

    public final SparseIntArray hashCountArray;

    public HashCountComparator(DownloadQueue.QueueStorage loaderConfig, SparseIntArray hashCountArray) {
        this.hashCountArray = hashCountArray;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        // Arguments that are not DownloadItem throw ClassCastException.
        DownloadItem entry1 = (DownloadItem) obj1;
        DownloadItem entry2 = (DownloadItem) obj2;
        int value1 = this.hashCountArray.get(entry1.hashCode());
        int value2 = this.hashCountArray.get(entry2.hashCode());
        if (value1 < value2) {
            return -1;
        } else {
            return value1 == value2 ? 0 : 1;
        }
    }
}
