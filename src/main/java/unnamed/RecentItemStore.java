/*
 * Keeps one process-wide observable list of status bar items and removes an item by publishing a
 * new list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.MutableLiveData;

public final class RecentItemStore {
    public static final RecentItemStore INSTANCE = new RecentItemStore();
    public static final MutableLiveData<List<StatusBarItem>> notifications = new MutableLiveData<>();

    public final void removeItem(StatusBarItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        MutableLiveData bookmarkItems = notifications;
        // A missing value counts as an empty list, so removing from it publishes an empty list.
        Iterable listMinus = (List) bookmarkItems.getValue();
        if (listMinus == null) {
            listMinus = Collections.emptyList();
        }
        Intrinsics.checkNotNullParameter(listMinus, "$this$minus");
        // The copy skips only the first element equal to the item, so later duplicates stay; e.g.
        // [a, b, a] minus a gives [b, a].
        ArrayList arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(listMinus, 10));
        // drops only the first element equal to the item
        boolean removed = false;
        for (Object t : listMinus) {
            boolean skip = true;
            if (removed || !Intrinsics.areEqual(t, item)) {
                skip = false;
            } else {
                removed = true;
            }
            if (!skip) {
                arrayList.add(t);
            }
        }
        // LiveData setValue must run on the main thread; observers get a new list even when
        // nothing matched.
        bookmarkItems.setValue(arrayList);
    }
}
