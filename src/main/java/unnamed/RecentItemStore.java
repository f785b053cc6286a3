package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class RecentItemStore {
    public static final RecentItemStore INSTANCE = new RecentItemStore();
    public static final LiveDataHolder<List<RecentItem>> items = new LiveDataHolder<>();

    /**
     * Publishes a new list rather than mutating the current one; a null current value is treated
     * as empty.
     */
    public final void removeItem(RecentItem item) {
        RuntimeChecks.checkParameterNotNull(item, "item");
        LiveDataHolder bookmarkItems = items;
        Iterable listMinus = (List) bookmarkItems.getValue();
        if (listMinus == null) {
            listMinus = EmptyList2.INSTANCE;
        }
        RuntimeChecks.checkParameterNotNull(listMinus, "$this$minus");
        ArrayList arrayList = new ArrayList<>(CoroutineBuilders.collectionSizeOrDefault(listMinus, 10));
        // drops only the first element equal to the item
        boolean removed = false;
        for (Object t : listMinus) {
            boolean skip = true;
            if (removed || !RuntimeChecks.areEqual(t, item)) {
                skip = false;
            } else {
                removed = true;
            }
            if (!skip) {
                arrayList.add(t);
            }
        }
        bookmarkItems.setValue(arrayList);
    }
}
