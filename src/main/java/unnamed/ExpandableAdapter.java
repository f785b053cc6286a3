/*
 * Base adapter over task items whose subclasses bind items and load further pages, reporting back
 * through ExpandableAdapterListener. containsExpandableItem scans for any item with bit 4096 set
 * in its type.
 */
package unnamed;

import java.util.List;

public abstract class ExpandableAdapter extends ItemList2<TaskBase> {

    public interface ExpandableAdapterListener {
        void onError(int i, String str);

        void onItemsLoaded(List<TaskBase<?>> list);
    }

    public abstract void bind(TaskBase<VideoInfo> item, ExpandableAdapterListener expandableAdapterListener);

    public abstract void loadMore(ExpandableAdapterListener expandableAdapterListener);

    public ExpandableAdapter() {
    }

    public ExpandableAdapter(List<TaskBase> list) {
        super(list);
    }

    public boolean containsExpandableItem() {
        if (isEmpty()) {
            return false;
        }
        for (TaskBase item : items) {
            // Masking tests one flag, so a type such as 4096 + 3 still matches.
            if ((item.getType() & 4096) == 4096) {
                return true;
            }
        }
        return false;
    }

    public void loadInitial(ExpandableAdapterListener expandableAdapterListener) {
        // Subclasses that don't override this report error code -3 with a null message at once.
        expandableAdapterListener.onError(-3, null);
    }
}
